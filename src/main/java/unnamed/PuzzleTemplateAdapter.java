/*
 * Each row is a PuzzleView made in code and given the SplitLayout at its position. A tap hands
 * that layout's category and theme to listener, which must be set before any tap.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

/** The template list: a small preview of each layout; a tap reports its category and theme. */
public class PuzzleTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnTemplateSelectedListener {
        void onTemplateSelected(int category, int theme);
    }

    public List<SplitLayout> layouts = new ArrayList<>();
    public OnTemplateSelectedListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PuzzleView preview = new PuzzleView(parent.getContext(), null);
        // A 64dp square: at density 2 it is 128 pixels, with 16-pixel margins on the left, top and
        // bottom and none on the right.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, 0, size / 8);
        preview.setLayoutParams(params);
        preview.setPiecePadding(2);
        preview.setPieceRadian(3);
        // An empty anonymous subclass, because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(preview) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SplitLayout layout = layouts.get(position);
        ((PuzzleView) holder.itemView).setPuzzleLayout(layout);
        // The lambda captures the layout bound now, so a recycled view reports its newest item.
        holder.itemView.setOnClickListener(v -> listener.onTemplateSelected(layout.category, layout.theme));
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }
}
