package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrimex.base.oversea.R;

import java.util.Locale;
import java.util.Objects;

/**
 * Small confirmation dialog with a confirm action and an optional cancel action.
 */
public class TipDialog extends DialogFragment {
    /**
     * Kept across onCreateView calls so the layout is inflated only once per dialog instance.
     */
    public View rootView;
    public boolean showCancel = true;
    public TextView messageView;
    public TextView confirmButton;
    public TextView cancelButton;
    public String confirmText;
    public String cancelText;
    public String title, message;
    public ConfirmListener listener;
    public TextView titleView;

    /** Callbacks emitted by {@link TipDialog}. */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Creates an empty dialog with a cancel action, used when the framework recreates it.
     */
    public TipDialog() {
        this(null, null);
    }

    /**
     * Creates a dialog with a cancel action.
     *
     * @param title   dialog title
     * @param message dialog message
     */
    public TipDialog(String title, String message) {
        // Only the "zh" language gets Chinese labels; every other locale gets English.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            confirmText = "确定";
            cancelText = "取消";
        } else {
            confirmText = "Confirm";
            cancelText = "Cancel";
        }
        this.title = title;
        this.message = message;
    }

    /**
     * Creates a dialog with the cancel action optionally visible.
     *
     * @param title      dialog title
     * @param message    dialog message
     * @param showCancel whether the cancel button is visible
     */
    public TipDialog(String title, String message, boolean showCancel) {
        if (Locale.getDefault().getLanguage().equals("zh")) {
            confirmText = "确定";
            cancelText = "取消";
        } else {
            confirmText = "Confirm";
            cancelText = "Cancel";
        }
        this.title = title;
        this.message = message;
        this.showCancel = showCancel;
    }

    /**
     * Creates a dialog with custom labels and visibility settings.
     *
     * @param title       dialog title
     * @param message     dialog message
     * @param showCancel  whether the cancel button is visible
     * @param confirmText confirm button text
     * @param cancelText  cancel button text
     */
    public TipDialog(String title, String message, boolean showCancel, String confirmText, String cancelText) {
        // Labels are used exactly as passed, with no locale fallback.
        this.title = title;
        this.message = message;
        this.showCancel = showCancel;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * Returns the registered dialog callback.
     *
     * @param dialog dialog instance
     * @return confirmation listener
     */
    public static ConfirmListener getListener(TipDialog dialog) {
        return dialog.listener;
    }

    /**
     * Inflates the dialog content once and binds texts and click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog cannot be closed by touching outside or by back; only the two buttons dismiss
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes both the back key down and up events, so back does
                // nothing while the dialog is shown.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_tip, container, false);
        }
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(R.id.tv_message);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        titleView.setText(title);
        messageView.setText(message);
        messageView.setTextIsSelectable(true);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        if (showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener called after show still takes
                // effect.
                if (TipDialog.getListener(TipDialog.this) != null) {
                    TipDialog.getListener(TipDialog.this).onConfirm();
                }
                // Dismissing with state loss allowed avoids an exception when the click comes
                // after the host saved its state.
                dismissAllowingStateLoss();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllowingStateLoss();
        });

        return rootView;
    }

    /**
     * Applies the dialog layout metrics.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Throws NullPointerException if the fragment has no dialog at this point.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.7f;
        // The window is 100 px narrower than the screen; for example, 1080 px becomes 980 px,
        // leaving 50 px on each side with CENTER gravity.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 100;
        window.setAttributes(layoutParams);
    }

    /**
     * Adds the dialog to the given fragment manager.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allowed means showing after onSaveInstanceState does not
        // throw, but the dialog may be gone after state restore.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Registers the callback receiver.
     *
     * @param listener new callback receiver
     * @return this dialog for chaining
     */
    public TipDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

}
