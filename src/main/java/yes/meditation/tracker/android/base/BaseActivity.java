/*
 * Gives its activities runtime permission handling for storage and camera, a view-to-bitmap
 * snapshot, a locale-wrapped base context and a no-internet dialog. A caller passes a CallBack to
 * enableStoragePermission or enableCameraPermission, which stores it in a per-group field. The
 * callback is then answered at once if the permission is already held. Otherwise a rationale
 * dialog or the system request is launched, and onRequestPermissionsResult later rechecks the
 * grant and calls onDone or onCancel on the stored callback. Because each group keeps one callback
 * field, a second enable call before the result arrives replaces the first caller's callback.
 */
package yes.meditation.tracker.android.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.heapanalytics.android.internal.HeapInternal;

import yes.meditation.tracker.android.App;
import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.utils.LocaleManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request codes given to requestPermissions; onRequestPermissionsResult matches on 102, 103
     * and 104 to choose which stored callback to notify.
     */
    private final int PERMISSION_CODE_LOCATION = 101;
    private final int PERMISSION_CODE_STORAGE = 102;
    private final int PERMISSION_CODE_CAMERA = 103;
    private final int PERMISSION_CODE_STORAGE_CAMERA = 104;
    private final int PERMISSION_CODE_ALL = 1000;

    /**
     * Callbacks live here between a request and its result; each enable call overwrites the field
     * for its group.
     */
    private CallBack LocationCallBack = null;
    private CallBack StorageCallBack = null;
    private CallBack CameraCallBack = null;
    private CallBack AllCallBack = null;
    private CallBack StorageAndCameraCallBack = null;
    /**
     * The no-internet dialog most recently shown, read by its OK button listener so the button can
     * dismiss it.
     */
    AlertDialog alertDialog = null;

    /**
     * Below Android M permissions are granted at install, so onDone runs immediately. From M on, a
     * missing grant leads either to a rationale dialog or to the direct system request, and the
     * answer comes back through onRequestPermissionsResult.
     */
    public void enableStoragePermission(CallBack callback) {//Storage perm
        this.StorageCallBack = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Getting the permission at runtime
            if (checkStoragePermission()) {//if permission is enabled earlier
                StorageCallBack.onDone();
            } else {
                // The rationale check runs for both storage permissions, so the explanation
                // appears if the user previously denied either one.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showStoragePermissionDialog();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showStoragePermissionDialog();
                } else {
                    requestStoragePermission();
                }
            }
        } else {
            StorageCallBack.onDone();
        }
    }

    /**
     * Follows the same flow as enableStoragePermission, but with the single CAMERA permission and
     * request code 103.
     */
    public void enableCameraPermission(CallBack callback) {//Camera perm
        this.CameraCallBack = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Getting the permission at runtime
            if (checkCameraPermission()) {//if permission is enabled earlier
                CameraCallBack.onDone();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showCameraPermissionDialog();
                } else {
                    requestCameraPermission();
                }
            }
        } else {
            CameraCallBack.onDone();
        }
    }

    /**
     * Grant state is rechecked rather than read from grantResults, so onDone fires only when every
     * permission in the group is held. For example, granting write but denying read gives
     * onCancel. Request codes that match no branch are ignored, and a null callback field simply
     * gets no notification.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE_STORAGE) {
            if (checkStoragePermission()) {
                if (StorageCallBack != null)
                    StorageCallBack.onDone();
            } else {
                if (StorageCallBack != null)
                    StorageCallBack.onCancel();
            }
        } else if (requestCode == PERMISSION_CODE_CAMERA) {
            if (checkCameraPermission()) {
                if (CameraCallBack != null)
                    CameraCallBack.onDone();
            } else {
                if (CameraCallBack != null)
                    CameraCallBack.onCancel();
            }
        } else if (requestCode == PERMISSION_CODE_STORAGE_CAMERA) {
            if (checkStorageAndCameraPermission()) {
                if (StorageAndCameraCallBack != null)
                    StorageAndCameraCallBack.onDone();
            } else {
                if (StorageAndCameraCallBack != null)
                    StorageAndCameraCallBack.onCancel();
            }
        }
    }

    /**
     * True only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are granted.
     */
    private boolean checkStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkCameraPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * True only when both storage permissions and CAMERA are all granted.
     */
    private boolean checkStorageAndCameraPermission() {
        return ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The request is sent only from the positive button. Dismissing this cancelable dialog in any
     * other way sends no request, so the stored callback receives neither onDone nor onCancel.
     */
    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(App.APP_CONTEXT.getResources().getString(R.string.str_gps_permission));
        builder.setMessage(App.APP_CONTEXT.getResources().getString(R.string.str_storage_permission));
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
            // Records the click through HeapInternal before the system permission request is made.
            HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
            requestStoragePermission();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Mirrors the storage rationale dialog, with the camera message; its positive button leads to
     * requestCameraPermission.
     */
    private void showCameraPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(App.APP_CONTEXT.getResources().getString(R.string.str_gps_permission));
        builder.setMessage(App.APP_CONTEXT.getResources().getString(R.string.str_cam_permission));
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
            HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
            requestCameraPermission();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Both storage permissions are asked for in one system prompt under code 102, and the result
     * is checked as a pair.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE_STORAGE);
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CODE_CAMERA);
    }

    /**
     * Asks for all three permissions under code 104, which the third branch of
     * onRequestPermissionsResult answers through StorageAndCameraCallBack.
     */
    private void requestStorageAndCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_CODE_STORAGE_CAMERA);
    }

    /**
     * Contract for permission outcomes: onDone when the whole group is granted, onCancel when the
     * request finishes without it.
     */
    public interface CallBack {
        void onDone();

        void onCancel();
    }

    /**
     * Snapshots the view at its current measured size. The view must already be laid out, because
     * Bitmap.createBitmap throws for a width or height of zero.
     */
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        // Both branches paint white first, so any transparent parts of the background or the view
        // come out white in the bitmap instead of transparent.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            canvas.drawColor(Color.WHITE);
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * The context is wrapped before super receives it, so resources this activity resolves come
     * from the context that LocaleManager.setLocale returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
        Log.d("Lang"," BasicActivity attachBaseContext");
    }


    /**
     * Inflates alert_no_internet, replaces its title and description, and wires OK to dismiss.
     * Each call builds a new dialog and overwrites alertDialog. Any exception is printed and
     * swallowed, so on failure no dialog appears and the caller sees no error.
     */
    public void showNoInternetConnectionAlert() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            //Pass null as the parent view because its going in the dialog layout
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.alert_no_internet, null);
            dialogBuilder.setView(dialogView);

            TextView txt_ok = dialogView.findViewById(R.id.txt_ok);
            TextView txtDesConnection = dialogView.findViewById(R.id.txtDesConnection);
            TextView txtTitleNoConnection = dialogView.findViewById(R.id.txtTitleNoConnection);
            // The description is set to the str_alrt_file_upload string and the title to
            // no_internet, replacing the layout's own texts.
            HeapInternal.suppress_android_widget_TextView_setText(txtDesConnection,getResources().getString(R.string.str_alrt_file_upload));
            HeapInternal.suppress_android_widget_TextView_setText(txtTitleNoConnection,getResources().getString(R.string.no_internet));
            // The dialog is looked up through the field when OK is clicked, which is why the field
            // is assigned below before show.
            txt_ok.setOnClickListener(v -> {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                if (alertDialog != null)
                    alertDialog.dismiss();
            });
            alertDialog = dialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
