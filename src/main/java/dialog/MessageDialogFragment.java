/*
 * Shows a dialog with an optional title, an optional message and up to two text buttons. It is
 * configured through public fields that the Builder fills before the fragment is shown.
 * onCreateView inflates the layout, removes the title bar and the window background, and calls
 * bindViews. bindViews applies the fields to the views, hides empty or disabled parts, and sets
 * the dialog's cancel behaviour. The fields are read only in bindViews, so changes made after the
 * view exists appear only when the view is created again.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yiqikan.tv.mobile.R;

import app.util.Logger;
import app.util.StringUtils;

/**
 * Ios style alert dialog.
 *
 * @see dialog.MessageDialogFragment.Builder
 */

public class MessageDialogFragment extends DialogFragment implements View.OnClickListener {

	public SpannableStringBuilder message;
	public CharSequence title;
	private TextView titleView;
	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;
	private View horizontalDividers;
	private View verticalDividers;
	public CharSequence positiveText;
	public CharSequence negativeText;
	public boolean hideNegativeButton = false;
	public boolean hidePositiveButton = false;
	public boolean cancelable = true;

	/**
	 * Receives clicks from both buttons; it is called before the listener for that button.
	 */
	public interface DialogActionListener {
		void onPositiveClick(DialogFragment dialog);
		void onNegativeClick(DialogFragment dialog);
	}

	public interface PositiveListener {
		void onPositiveClick(DialogFragment dialog);
	}

	public interface NegativeListener {
		void onNegativeClick(DialogFragment dialog);
	}

	private DialogActionListener actionListener;
	private PositiveListener positiveListener;
	private NegativeListener negativeListener;
	/**
	 * -1 means keep the layout's colour for the positive button; any other value overrides it.
	 */
	public int textColor = -1;
	public boolean warningPositive = false;
	private ConstraintLayout layout;
	/**
	 * Gravity applied to the message text; it stays centred unless the Builder sets another value.
	 */
	private int gravity = Gravity.CENTER;
	private Context context;

	private void bindViews(View view) {
		layout = view.findViewById(R.id.layout);
		titleView = view.findViewById(com.youth.banner.R.id.title);
		messageView = view.findViewById(R.id.message);
		negativeButton = view.findViewById(R.id.negative);
		positiveButton = view.findViewById(R.id.positive);
		horizontalDividers = view.findViewById(R.id.horizontal_dividers);
		verticalDividers = view.findViewById(R.id.vertical_dividers);

		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);

		//message
		messageView.setText(message);
		// Title and message each become GONE when empty, so a dialog can show only one of them.
		messageView.setVisibility(StringUtils.isEmptyText(message) ? View.GONE : View.VISIBLE);
		messageView.setGravity(gravity);

		//title
		titleView.setText(StringUtils.toTrimmedString(title));
		titleView.setVisibility(StringUtils.isEmptyText(title) ? View.GONE : View.VISIBLE);

		// With no message, the title gets new margins from two dimension resources: the top margin
		// is their difference and the bottom margin is the not-message value. Example: 20 and 32
		// give a top margin of 12 and a bottom margin of 32.
		if (StringUtils.isEmptyText(message)) {
			ConstraintLayout.LayoutParams p2 = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
			float dimenA = getContext().getResources().getDimension(R.dimen.dialog_base_title_margin_top);
			float dimenB = getContext().getResources().getDimension(R.dimen.dialog_base_title_margin_top_not_message);
			p2.setMargins(0, (int) (dimenB - dimenA), 0, (int) (dimenB));
		}

		// Hiding either button also hides the vertical divider between them.
		if (hideNegativeButton) {
			negativeButton.setVisibility(View.GONE);
			verticalDividers.setVisibility(View.GONE);
		}

		if (hidePositiveButton) {
			positiveButton.setVisibility(View.GONE);
			verticalDividers.setVisibility(View.GONE);
		}

		// Empty texts keep the button labels defined in the layout.
		if (!StringUtils.isEmptyText(positiveText)) {
			positiveButton.setText(positiveText);
		}

		if (!StringUtils.isEmptyText(negativeText)) {
			negativeButton.setText(negativeText);
		}

		if (warningPositive) {
			positiveButton.setTextColor(getResources().getColor(R.color.button_warning_enable));
		}

		// Applied after warningPositive, so an explicit textColor replaces the warning colour.
		if (textColor != -1) {
			positiveButton.setTextColor(textColor);
		}

		if (getDialog() != null) {
			getDialog().setCancelable(cancelable);
			getDialog().setCanceledOnTouchOutside(cancelable);
			// Cancel by Back and by outside touch both follow the cancelable field. The key
			// listener also consumes Back when the dialog is not cancelable.
			getDialog().setOnKeyListener((dialogInterface, i, event) -> MessageDialogFragment.this.onKey(dialogInterface, i, event));
		}
	}

	private boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back, so a non-cancelable dialog ignores it. When the dialog
			// is cancelable, Back falls through to the default handling.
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

	@Override
	public void onClick(View v) {
		// Clicks on views other than the two buttons are ignored.
		switch (v.getId()) {
			case R.id.negative:
				if (actionListener != null) {
					actionListener.onNegativeClick(this);
				}
				if (negativeListener != null) {
					negativeListener.onNegativeClick(this);
				}
				// dismiss runs after both listeners, so each listener receives the dialog before
				// it is dismissed.
				dismiss();
				break;
			case R.id.positive:
				if (actionListener != null) {
					actionListener.onPositiveClick(this);
				}
				if (positiveListener != null) {
					positiveListener.onPositiveClick(this);
				}
				dismiss();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logArgs("AlertDialogFragment2 onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_ios_style, container);
		// The title feature must be requested before the dialog's content view is set, which is
		// why it is done while the view is being created.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Logger.logArgs("AlertDialogFragment2 onCreateView");
		bindViews(view);
		return view;
	}

	public static class Builder {

		MessageDialogFragment dialog;

		public Builder() {
			dialog = new MessageDialogFragment();
		}

		/**
		 * Sets setCancelable, cancel on outside touch and the Back handling together; the default
		 * is true.
		 */
		public Builder setCancelable2(boolean cancelable2) {
			this.dialog.cancelable = cancelable2;
			return this;
		}

		public Builder setMessage(SpannableStringBuilder message) {
			dialog.message = message;
			return this;
		}

		public Builder setGravity(int gravity) {
			this.dialog.gravity = gravity;
			return this;
		}

		/**
		 * A null text keeps the layout's label. A null listener means a click only reaches the
		 * action listener, if one is set, and then dismisses.
		 */
		public Builder setNegativeButton(CharSequence text, NegativeListener listener) {
			dialog.negativeText = text;
			this.dialog.setNegativeListener(listener);
			return this;
		}

		public Builder setPositiveButton(CharSequence text, PositiveListener listener) {
			dialog.positiveText = text;
			this.dialog.setPositiveListener(listener);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.dialog.title = title;
			return this;
		}

		public MessageDialogFragment show(FragmentActivity activity) {
			this.dialog.context = activity;
			try {
				// If show throws, for example because the activity's state is already saved, the
				// exception is printed and the dialog is still returned.
				dialog.show(activity.getSupportFragmentManager(), "AlertDialogFragment2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dialog;
		}
	}

}
