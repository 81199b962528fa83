package yes.meditation.tracker.android

import android.content.Context
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import java.util.Date
import java.util.concurrent.TimeUnit
import yes.meditation.tracker.android.utils.backendUrl
import yes.meditation.tracker.android.utils.prefs

object CreatePreSignedUrl {

    /**
     * Returns a pre-signed S3 GET URL, valid for one day, for the object whose key is path (the
     * path of a media URL, leading "/" dropped) in the bucket and with the keys stored in prefs at
     * login (the app's one Prefs, the one the login screens write). The result goes through
     * backendUrl.
     */
    fun gets3Mediaurl(context: Context, path: String): String {
        val s3 = AmazonS3Client(
            BasicAWSCredentials(prefs.getAWSAccessKey(), prefs.getAWSSecretKey()),
            Region.getRegion(Regions.US_EAST_1)
        )
        val expiration = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))
        val url = s3.generatePresignedUrl(prefs.getAWSBucketName(), path.removePrefix("/"), expiration)
        return backendUrl(url.toString())
    }
}
