/*
 * Shows a dialog inflated from dialog_world_cup_return, with an optional title and message and two
 * buttons. Builder configures one instance: the message, the positive text with its listener,
 * hideNegative and cancelable. It then shows the dialog under the tag "AlertDialogFragment2".
 * initViews copies the public fields onto the views once, inside onCreateView, so settings made
 * after the view exists are not shown until it is rebuilt. Button taps call the listeners, then
 * dismiss, and the cancelable flag controls back, outside touches and cancel.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yiqikan.tv.mobile.R;

import app.util.Logger;
import app.util.StringUtils;

public class WorldCupReturnDialog extends DialogFragment implements View.OnClickListener {
   private ConstraintLayout layout;
   private TextView titleView;
   private TextView messageView;
   private View horizontalDivider;
   private ConstraintLayout bottomLayout;
   private TextView negativeButton;
   private TextView positiveButton;
   private Context context;
   /**
    * Read once in initViews. True sets that button to GONE and changes nothing else in the layout.
    */
   public boolean hideNegative = false;
   public boolean hidePositive = false;
   /**
    * False makes the dialog non-cancelable, ignores outside touches and makes onKey consume the
    * back key.
    */
   public boolean cancelable = true;
   public CharSequence message;
   public CharSequence title;
   public CharSequence positiveText;
   public CharSequence negativeText;
   /**
    * -1 keeps the default color. Any other value overrides the warning color, since it is applied
    * afterwards.
    */
   public int positiveColor = -1;
   public boolean positiveWarning = false;
   private int gravity = 17;
   /**
    * Called ahead of the positive or negative listener for each button tap, when present.
    */
   private ButtonListener buttonListener;
   private PositiveListener positiveListener;
   private NegativeListener negativeListener;

   /**
    * Finds the views, sets this fragment as click listener on both buttons and applies the stored
    * fields. Title and message are hidden when isEmptyText reports them empty, and non-empty
    * button texts replace the layout's labels.
    */
   private void initViews(View rootView) {
      this.layout = rootView.findViewById(R.id.layout);
      this.titleView = rootView.findViewById(com.youth.banner.R.id.title);
      this.messageView = rootView.findViewById(R.id.message);
      this.horizontalDivider = rootView.findViewById(R.id.horizontal_dividers);
      this.bottomLayout = rootView.findViewById(R.id.layout_bottom_all);
      this.negativeButton = rootView.findViewById(R.id.negative);
      this.positiveButton = rootView.findViewById(R.id.positive);
      this.negativeButton.setOnClickListener(this);
      this.positiveButton.setOnClickListener(this);
      this.messageView.setText(StringUtils.trimToString(this.message));
      this.messageView.setVisibility(StringUtils.isEmptyText(this.message) ? View.GONE : View.VISIBLE);
      this.messageView.setGravity(this.gravity);
      this.titleView.setText(StringUtils.trimToString(this.title));
      this.titleView.setVisibility(StringUtils.isEmptyText(this.title) ? View.GONE : View.VISIBLE);
      if (this.hideNegative) {
         this.negativeButton.setVisibility(View.GONE);
      }

      if (this.hidePositive) {
         this.positiveButton.setVisibility(View.GONE);
      }

      if (!StringUtils.isEmptyText(this.positiveText)) {
         this.positiveButton.setText(this.positiveText);
      }

      if (!StringUtils.isEmptyText(this.negativeText)) {
         this.negativeButton.setText(this.negativeText);
      }

      if (this.positiveWarning) {
         this.positiveButton.setTextColor(this.getResources().getColor(R.color.button_warning_enable));
      }

      // Ordered after the warning check, so positiveColor has the final say on the positive text
      // color.
      if (this.positiveColor != -1) {
         this.positiveButton.setTextColor(this.positiveColor);
      }

      // getDialog() is null when the fragment is not used as a dialog. The cancel flags and key
      // listener are then left unset.
      if (this.getDialog() != null) {
         this.getDialog().setCancelable(this.cancelable);
         this.getDialog().setCanceledOnTouchOutside(this.cancelable);
         this.getDialog().setOnKeyListener((dialog, keyCode, event) -> this.onKey(dialog, keyCode, event));
      }
   }

   /**
    * Back returns !cancelable, so it is consumed when the dialog must stay open. Any other key
    * returns false and is handled normally.
    */
   private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return keyCode == KeyEvent.KEYCODE_BACK ? !this.cancelable : false;
   }

   public void setPositiveListener(PositiveListener confirmListener) {
      this.positiveListener = confirmListener;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.negative) {
         if (this.buttonListener != null) {
            this.buttonListener.onNegativeClick(this);
         }

         if (this.negativeListener != null) {
            this.negativeListener.onNegativeClick(this);
         }

         this.dismiss();
      } else if (id == R.id.positive) {
         if (this.buttonListener != null) {
            this.buttonListener.onPositiveClick(this);
         }

         if (this.positiveListener != null) {
            this.positiveListener.onPositiveClick(this);
         }

         this.dismiss();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Logger.logArgs("AlertDialogFragment2 onCreate");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.dialog_world_cup_return, container);
      if (this.getDialog() != null) {
         this.getDialog().requestWindowFeature(1);
         if (this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
         }
      }

      Logger.logArgs("AlertDialogFragment2 onCreateView");
      this.initViews(rootView);
      return rootView;
   }

   public interface ButtonListener {
      void onNegativeClick(DialogFragment dialog);

      void onPositiveClick(DialogFragment dialog);
   }

   public interface NegativeListener {
      void onNegativeClick(DialogFragment dialog);
   }

   public interface PositiveListener {
      void onPositiveClick(DialogFragment dialog);
   }

   public static class Builder {
      /**
       * Holds one dialog. Calls on this Builder all modify that same instance, including repeated
       * show calls.
       */
      WorldCupReturnDialog dialog = new WorldCupReturnDialog();

      /**
       * Stored on the dialog and applied in initViews. There is no setter for the negative text or
       * listener, so that button keeps the layout's label.
       */
      public Builder hideNegative(boolean hide) {
         this.dialog.hideNegative = hide;
         return this;
      }

      public Builder setCancelable(boolean cancelable) {
         this.dialog.cancelable = cancelable;
         return this;
      }

      public Builder setMessage(CharSequence message) {
         this.dialog.message = message;
         return this;
      }

      public Builder setPositive(CharSequence text, PositiveListener listener) {
         this.dialog.positiveText = text;
         this.dialog.setPositiveListener(listener);
         return this;
      }

      /**
       * Records the activity as context and shows the dialog through the activity's support
       * fragment manager. Exceptions from show are printed, and the dialog is still returned.
       */
      public WorldCupReturnDialog show(FragmentActivity activity) {
         this.dialog.context = activity;

         try {
            this.dialog.show(activity.getSupportFragmentManager(), "AlertDialogFragment2");
         } catch (Exception e) {
            e.printStackTrace();
         }

         return this.dialog;
      }
   }
}
