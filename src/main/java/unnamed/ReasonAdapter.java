/*
 * Supplies list rows from a string array, one row per entry, each showing the string at its
 * position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

public final class ReasonAdapter extends BaseAdapter {
    private String[] reasons;

    public ReasonAdapter(String[] reasons) {
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return the position itself, not the reason string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, which the
        // SuppressLint annotation silences. The holder stays local and is not stored on the view.
        ReasonViewHolder holder = new ReasonViewHolder();

        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_list_item, null);

        holder.reasonText = convertView.findViewById(R.id.text);
        holder.reasonText.setText(reasons[position]);
        return convertView;
    }

    final static class ReasonViewHolder {
        private TextView reasonText;
    }
}
