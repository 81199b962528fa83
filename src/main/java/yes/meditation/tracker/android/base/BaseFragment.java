/*
 * Base for fragments that caches its host activity from onAttach until onDetach. It also shows the
 * same no-internet dialog layout as BaseActivity, but keeps the layout's own title and description
 * texts. getmActivity reads the cache and falls back to getActivity when the cache is empty.
 */
package yes.meditation.tracker.android.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.heapanalytics.android.internal.HeapInternal;

import yes.meditation.tracker.android.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private Activity mActivity = null;
    /**
     * Holds the shown dialog so its OK button can dismiss it.
     */
    AlertDialog alertDialog=null;
    private BaseActivity.CallBack LocationCallBack = null;
    private final int PERMISSION_CODE_LOCATION = 101;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = null;
        // The attach context is normally the host Activity; any other context falls back to
        // getActivity.
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        } else {
            this.mActivity = getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    /**
     * Returns the cache if set, otherwise getActivity, which is null when the fragment is not
     * attached.
     */
    public Activity getmActivity() {
        return mActivity == null ? getActivity() : mActivity;
    }

    public void showNoInternetConnectionAlert() {
        try {
            // The builder uses the cached mActivity rather than getmActivity, so this expects the
            // fragment to be attached. Exceptions are caught and printed below.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
            LayoutInflater inflater = getLayoutInflater();
            //Pass null as the parent view because its going in the dialog layout
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.alert_no_internet, null);
            dialogBuilder.setView(dialogView);

            TextView txt_ok = dialogView.findViewById(R.id.txt_ok);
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
