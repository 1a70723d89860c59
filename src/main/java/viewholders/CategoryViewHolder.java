/*
 * Wraps one category row view for a RecyclerView, passing it to the superclass and to bindView.
 */
package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CategoryViewHolder(final View itemView) {
        super(itemView);
        this.bindView(itemView);
    }

    private void bindView(View itemView) {
    }
}
