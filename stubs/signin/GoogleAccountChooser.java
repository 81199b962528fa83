// Local stand-in for Google's account chooser (the Play services sign-in screen, which cannot run
// here). It hands back, for a given email, the result Intent that the chooser would return once
// the user picked that account, in the form GoogleSignIn.getSignedInAccountFromIntent reads.
package signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class GoogleAccountChooser {
    private GoogleAccountChooser() {
    }

    /** The chooser's result for the account email, named displayName ("Ana Lee"). */
    public static Intent pick(String email, String displayName) {
        String[] names = (displayName + " ").split(" ", 2);
        try {
            JSONObject claims = new JSONObject().put("email", email).put("name", displayName).put("given_name", names[0]);
            JSONObject account = new JSONObject()
                    .put("id", Integer.toString(Math.abs(email.hashCode())))
                    // An unsigned ID token carrying the account's claims.
                    .put("tokenId", part("{\"alg\":\"none\"}") + "." + part(claims.toString()) + ".")
                    .put("email", email).put("displayName", displayName)
                    .put("givenName", names[0]).put("familyName", names[1].trim())
                    .put("expirationTime", Long.toString(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", email).put("grantedScopes", new JSONArray().put("email").put("profile"));
            return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
