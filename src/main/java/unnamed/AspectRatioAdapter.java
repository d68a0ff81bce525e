/*
 * A RecyclerView adapter that shows each AspectRatio's label as a plain TextView built in code. A
 * tap reports the ratio and its position to the listener. The list is kept as passed, not copied,
 * and each row reads from it when it is bound or tapped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list of the ratios, each labelled "w:h"; a tap hands the ratio to the listener. */
public final class AspectRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onRatioSelected(AspectRatio ratio, int position);
    }

    private final Context context;
    private final List<AspectRatio> ratios;
    private final Listener listener;

    public AspectRatioAdapter(Context context, List<AspectRatio> ratios, Listener listener) {
        this.context = context;
        this.ratios = ratios;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, with no layout file: white centred text with 16 dp side padding.
        TextView label = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, 0, padding, 0);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        // Each row is as wide as its text and as tall as the list.
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(ratios.get(position).getLabel());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from the bind, so it stays
            // right if rows moved after binding.
            int at = holder.getAdapterPosition();
            listener.onRatioSelected(ratios.get(at), at);
        });
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }
}
