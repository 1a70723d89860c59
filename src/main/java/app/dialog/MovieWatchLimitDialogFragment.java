/*
 * DialogFragment that shows an optional image, title and message with up to two buttons. It is
 * configured through public fields, set directly or through MovieWatchLimitBuilder, before it is
 * shown. onCreateView inflates the layout, removes the window title and background, and calls
 * bindViews, which copies the fields onto the views once. Field changes made after that point
 * therefore do not show. A button click notifies buttonListener, then the matching positive or
 * negative listener, then dismisses. The cancelable field controls back-key and outside-tap
 * dismissal.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yiqikan.tv.mobile.R;

import app.util.Logger;
import app.util.StringUtils;

public class MovieWatchLimitDialogFragment extends DialogFragment implements View.OnClickListener {

    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public boolean hideNegativeButton = false;
    public boolean hidePositiveButton = false;
    public boolean cancelable = true;
    /**
     * -1 means unset. Otherwise the value is a colour value, not a resource id, passed straight to
     * setTextColor.
     */
    public int positiveTextColor = -1;
    /**
     * -1 means no image, and the image view is hidden.
     */
    public int imageResId = -1;
    public boolean warningPositive = false;

    private CardView layout;
    private ImageView image;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private MovieWatchLimitListener buttonListener;
    private PositiveListener positiveListener;
    private NegativeListener negativeListener;
    private Context context;
    /**
     * Centred both ways by default; applied to the message in bindViews.
     */
    private int messageGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

    public MovieWatchLimitDialogFragment() {
    }

    private void bindViews(View view) {
        layout = (CardView) view.findViewById(R.id.layout);
        image = (ImageView) view.findViewById(R.id.image);
        titleView = (TextView) view.findViewById(com.youth.banner.R.id.title);
        messageView = (TextView) view.findViewById(R.id.message);
        negativeButton = (TextView) view.findViewById(R.id.negative);
        positiveButton = (TextView) view.findViewById(R.id.positive);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        // Trimmed text is shown, and the line is hidden when the message is null or empty.
        messageView.setText(StringUtils.trimToString(message));
        messageView.setVisibility(StringUtils.isEmptyText(message) ? View.GONE : View.VISIBLE);
        messageView.setGravity(messageGravity);

        titleView.setText(StringUtils.trimToString(title));
        titleView.setVisibility(StringUtils.isEmptyText(title) ? View.GONE : View.VISIBLE);

        if (imageResId != -1) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResId);
        } else {
            image.setVisibility(View.GONE);
        }

        // The hide flags can only hide; when false, the buttons keep the visibility the layout
        // gives them.
        if (hideNegativeButton) {
            negativeButton.setVisibility(View.GONE);
        }

        if (hidePositiveButton) {
            positiveButton.setVisibility(View.GONE);
        }

        // An empty label keeps the layout's default button text.
        if (!StringUtils.isEmptyText(positiveText)) {
            positiveButton.setText(positiveText);
        }

        if (!StringUtils.isEmptyText(negativeText)) {
            negativeButton.setText(negativeText);
        }

        // The warning colour is applied first, so an explicit positiveTextColor set below
        // overrides it.
        if (warningPositive) {
            positiveButton.setTextColor(getResources().getColor(R.color.button_warning_enable));
        }

        if (positiveTextColor != -1) {
            positiveButton.setTextColor(positiveTextColor);
        }

        // getDialog() is null when the fragment is not hosted as a dialog; the cancel settings and
        // the key listener are then skipped.
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
            getDialog().setCanceledOnTouchOutside(cancelable);
            getDialog().setOnKeyListener(this::onBackKey);
        }
    }

    /**
     * Returning true consumes the key. When cancelable is false, back is swallowed, e.g.
     * cancelable=false gives true; other keys always pass through.
     */
    private boolean onBackKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !cancelable;
        }
        return false;
    }

    public void setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * Both listener kinds may be set. The general one runs first, and the dialog is dismissed
     * after both have run.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.negative) {
            if (buttonListener != null) {
                buttonListener.onNegative(this);
            }
            if (negativeListener != null) {
                negativeListener.onNegative(this);
            }
            dismiss();
        } else if (id == R.id.positive) {
            if (buttonListener != null) {
                buttonListener.onPositive(this);
            }
            if (positiveListener != null) {
                positiveListener.onPositive(this);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logArgs("AlertDialogFragment2 onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_movie_watch_limit, container);
        // Requested before the view is returned and attached, which is when window features must
        // be set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the card from the layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Logger.logArgs("AlertDialogFragment2 onCreateView");
        bindViews(view);
        return view;
    }

    public interface MovieWatchLimitListener {
        void onNegative(DialogFragment dialog);

        void onPositive(DialogFragment dialog);
    }

    public interface NegativeListener {
        void onNegative(DialogFragment dialog);
    }

    public interface PositiveListener {
        void onPositive(DialogFragment dialog);
    }

    /**
     * Writes into a single fragment instance; show() stores the activity and shows it under a
     * fixed tag.
     */
    public static class MovieWatchLimitBuilder {
        MovieWatchLimitDialogFragment dialog;

        public MovieWatchLimitBuilder() {
            dialog = new MovieWatchLimitDialogFragment();
        }

        public MovieWatchLimitBuilder setHideNegativeButton(boolean hideNegativeButton) {
            dialog.hideNegativeButton = hideNegativeButton;
            return this;
        }

        public MovieWatchLimitBuilder setImageRes(int imageResId) {
            dialog.imageResId = imageResId;
            return this;
        }

        public MovieWatchLimitBuilder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public MovieWatchLimitBuilder setNegativeButton(CharSequence negativeText, NegativeListener negativeListener) {
            dialog.negativeText = negativeText;
            dialog.setNegativeListener(negativeListener);
            return this;
        }

        public MovieWatchLimitBuilder setPositiveButton(CharSequence positiveText, PositiveListener positiveListener) {
            dialog.positiveText = positiveText;
            dialog.setPositiveListener(positiveListener);
            return this;
        }

        /**
         * Any exception from show, such as FragmentManager's IllegalStateException after state is
         * saved, is printed and swallowed. The fragment is returned either way, so callers cannot
         * tell whether it appeared.
         */
        public MovieWatchLimitDialogFragment show(FragmentActivity context) {
            dialog.context = context;
            try {
                dialog.show(context.getSupportFragmentManager(), "MovieWatchLimitDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }
    }
}
