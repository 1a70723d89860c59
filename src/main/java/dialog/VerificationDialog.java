/*
 * Shows a dialog where the user types a four-character code read from an image loaded from
 * imageUrl, and reports the code to the listeners when the positive button is pressed. Callers set
 * the public fields, usually through Builder, before the dialog is shown, because initViews reads
 * them once in onCreateView. A TextWatcher on the code field controls the clear icon and the
 * button state. Tapping the image reloads it through Glide, and the close button reports a cancel
 * and dismisses.
 */
package dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.util.InputMethodUtils;
import app.util.Logger;
import app.util.StringUtils;

import com.android.tvremoteime.manager.ServerClock;
import com.bumptech.glide.Glide;
import com.yiqikan.tv.mobile.R;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.signature.ObjectKey;

public class VerificationDialog extends DialogFragment implements View.OnClickListener {

    private ConstraintLayout layout;
    private TextView titleView,positiveView;
    private EditText codeEdit;
    private ImageView closeView, imageView,clearView;
    private ButtonListener buttonListener;
    private VerificationListener inputListener;

    /**
     * These public fields are read only once, in initViews, so changing them after the view exists
     * does not change what is shown.
     */
    public CharSequence title;
    public CharSequence buttonText;
    public boolean cancelable = false;
    public boolean hidePositive = false;// 是否隐藏确认按钮
    /**
     * Applied after the warning colour in initViews, so any value other than -1, including this
     * white default, replaces the warning colour.
     */
    public int textColor = android.graphics.Color.WHITE;
    public boolean warningEnabled = false;
    public String imageUrl;

    /**
     * Receives the trimmed text of the code field each time the positive button is pressed.
     */
    public interface VerificationListener {
        void onVerified(DialogFragment dialog, String content);
    }

    public interface ButtonListener {
        void onCancel(DialogFragment dialog);

        void onConfirm(DialogFragment dialog);
    }

    /**
     * Click handler for the image; the clicked view is ignored because loadImage works on the
     * imageView field.
     */
    private void refreshImage(View view) {
        loadImage();
    }

    private void initViews(@NonNull View view) {
        layout = view.findViewById(R.id.layout);
        titleView =  view.findViewById(com.youth.banner.R.id.title);
        closeView = view.findViewById(R.id.image_close);
        imageView = view.findViewById(R.id.verification_image);
        codeEdit = view.findViewById(R.id.verification_edit);
        clearView = view.findViewById(R.id.verification_edit_clear);
        positiveView = view.findViewById(R.id.positive);
        clearView.setOnClickListener(this::clearInput);
        closeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
        // The title is trimmed for display, and the view is hidden entirely when the title is
        // empty.
        titleView.setText(StringUtils.toTrimmedString(title));
        titleView.setVisibility(StringUtils.isEmptyText(title) ? View.GONE : View.VISIBLE);
        if (hidePositive) positiveView.setVisibility(View.GONE);
        if (!StringUtils.isEmptyText(buttonText)) {
            positiveView.setText(buttonText);
        }
        if (warningEnabled) {
            positiveView.setTextColor(getResources().getColor(R.color.button_warning_enable));
        }
        // -1 is the only value that leaves the colour set above, either the warning colour or the
        // layout default.
        if (textColor != -1) {
            positiveView.setTextColor(textColor);
        }
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space and the
                // field does not shift. The button enables only at exactly four characters: "12"
                // keeps it disabled, "1234" enables it, and "12345" disables it again.
                clearView.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
                // 验证码需为4位
                positiveView.setEnabled(!StringUtils.isEmptyText(charSequence) && charSequence.length()==4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Sets the starting state from whether the field has any text; after that, the watcher
        // above controls the button.
        positiveView.setEnabled(!StringUtils.isEditTextEmpty(codeEdit));

        // Reloading is blocked while a load is running, because loadImage disables the image until
        // Glide reports success or failure.
        imageView.setOnClickListener(this::refreshImage);
        loadImage();
        // Delayed by 200 ms rather than run during onCreateView, while the dialog is not yet on
        // screen.
        codeEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(codeEdit);
            }
        },200);
    }

    /**
     * Setting empty text fires the watcher, which hides the clear icon and disables the button.
     */
    private void clearInput(View view) {
        codeEdit.setText("");
    }

    private void loadImage() {
        // Without a URL nothing is requested, and the image stays enabled and clickable.
        if (StringUtils.isEmptyText(imageUrl)) {
            return;
        }
        // 加载期间禁止重复点击刷新
        imageView.setEnabled(false);
        // The signature becomes part of Glide's cache key, so a different ServerClock value makes
        // Glide request the image again instead of reusing a cached one.
        Glide.with(this).load(imageUrl)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.net_error)
                .signature(new ObjectKey(ServerClock.getInstance().getServerTime()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        // Re-enabled on failure so the user can tap to retry; returning false lets
                        // Glide put the error drawable into the view.
                        imageView.setEnabled(true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable into the view as
                        // usual.
                        imageView.setEnabled(true);
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Confirming does not dismiss the dialog; closing after the code is checked is left to the
        // listeners.
        int id = v.getId();
        if (id == R.id.image_close || id == R.id.negative) {
            if (null != buttonListener) buttonListener.onCancel(this);
            dismiss();
        } else if (id == R.id.positive) {
            if (null != buttonListener) buttonListener.onConfirm(this);
            if (null != inputListener) inputListener.onVerified(this, StringUtils.getTrimmedText(codeEdit));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logArgs("AlertDialogFragment2 onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns. The transparent background lets the
        // layout's own shape show instead of the default window frame.
        View view = inflater.inflate(R.layout.dialog_verification, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Logger.logArgs("AlertDialogFragment2 onCreateView");
        initViews(view);
        return view;
    }


    public void setInputListener(VerificationListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Creates the dialog up front and writes its fields directly, so every setter must be called
     * before show for the view to pick the values up.
     */
    public static class Builder {
        VerificationDialog dialog = new VerificationDialog();

        public Builder setInputListener(VerificationListener inputListener) {
            dialog.setInputListener(inputListener);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            dialog.imageUrl = imageUrl;
            return this;
        }

        public VerificationDialog show(FragmentActivity activity) {
            // The fragment is added under the tag "AlertDialogFragment2".
            dialog.show(activity.getSupportFragmentManager(), "AlertDialogFragment2");
            return dialog;
        }
    }

}
