/*
 * Shows image thumbnails in a RecyclerView and tracks at most one selected item in
 * selectedPosition, where -1 means none. Position 0 is drawn as an "add image" icon instead of its
 * path. A tap on a card, handled in the view holder, and a call to selectImage both move the
 * selection. They call notifyItemChanged on the old and new positions, so onBindViewHolder redraws
 * the check icons. The listener receives the path and index of the chosen thumbnail.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elveren.photoblender.photomixer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Adapter for pip thumbs
 */

public final class PipThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept, not copied, so replaceData also clears and refills the list the
     * caller passed in.
     */
    public final ArrayList<String> imageData;
    public final Context context;
    /**
     * -1 means nothing is selected, which is the value the constructor sets.
     */
    public int selectedPosition;
    public final ThumbSelectListener listener;

    /**
     * thumb select listener
     */
    public interface ThumbSelectListener {
        void onThumbSelected(String image, int index);
    }

    /**
     * Class to contain binding of viewHolder for thumb item
     */
    public final class PipThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public ImageView checkIcon;
        public ImageView secondCheckIcon;
        public CardView cardView;

        /**
         * Constructor
         */
        public PipThumbViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pip_thumb, parent, false));
            // Kotlin's check throws if the view is missing from the layout; the lookup is then
            // repeated to store the view.
            Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.iv_image), "itemView.findViewById(R.id.iv_image)");
            imageView = itemView.findViewById(R.id.iv_image);
            Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.ivCheck), "itemView.findViewById(R.id.ivCheck)");
            checkIcon = itemView.findViewById(R.id.ivCheck);
            Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.ivCheck1), "itemView.findViewById(R.id.ivCheck1)");
            secondCheckIcon = itemView.findViewById(R.id.ivCheck1);
            // txt_name is only checked for presence and is never stored or used.
            Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.txt_name), "itemView.findViewById(R.id.txt_name)");
            Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.cardView), "itemView.findViewById(R.id.cardView)");
            cardView = itemView.findViewById(R.id.cardView);
            // Only the card reacts to taps, not the whole item view.
            cardView.setOnClickListener(this);

        }

        public final ImageView getCheckIcon() {
            return checkIcon;
        }

        public final ImageView getSecondCheckIcon() {
            return secondCheckIcon;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        @Override
        public void onClick(View view) {

            Intrinsics.checkNotNullParameter(view, "view");
            String imagePath = imageData.get(getLayoutPosition());
            // Tapping the item that is already selected does nothing, and the listener is not
            // called.
            if (selectedPosition != getLayoutPosition()) {
                int previousSelectedItemPosition = PipThumbAdapter.this.selectedPosition;
                // the first item is the "add image" entry and never becomes selected
                if (getLayoutPosition() != 0) {
                    PipThumbAdapter.this.selectedPosition = getLayoutPosition();
                    // Both the old and the new positions are rebound so that only the new item
                    // shows its check icons.
                    PipThumbAdapter.this.notifyItemChanged(previousSelectedItemPosition);
                    PipThumbAdapter.this.notifyItemChanged(PipThumbAdapter.this.selectedPosition);
                }
                // This also runs for position 0: with item 2 selected, a tap on entry 0 keeps 2
                // selected but still reports entry 0's path with index 0.
                if (listener != null) {
                    listener.onThumbSelected(imagePath, getLayoutPosition());
                }
            }

        }
    }

    public final void setSelectedPosition(int value) {
        selectedPosition = value;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Method to replace data in adapter
     */
    public final void replaceData( ArrayList<String> imageAdapterData) {

        Intrinsics.checkNotNullParameter(imageAdapterData, "imageAdapterData");
        imageData.clear();
        imageData.addAll(imageAdapterData);
        // selectedPosition is not reset here, so it keeps its index even if the new data differs.
        notifyDataSetChanged();
    }

    /**
     * Method to generate pip thumb viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        return new PipThumbViewHolder(parent);
    }

    /**
     * Method to bind view to given position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        String imgUrl = imageData.get(position);
        PipThumbViewHolder pipThumbViewHolder = (PipThumbViewHolder) viewHolder;
        // Position 0 always loads the add-image drawable and ignores the string stored at index 0.
        Glide.with(context).load(position == 0 ? R.drawable.ic_add_image_color_24dp : imgUrl).apply(RequestOptions.centerCropTransform()).dontAnimate().placeholder(R.drawable.ic_placeholder).into(pipThumbViewHolder.getImageView());
        // Both check icons follow the same condition and are shown only on the selected item.
        ViewExtensionsKt.setVisible(pipThumbViewHolder.getCheckIcon(), selectedPosition == position);
        ViewExtensionsKt.setVisible(pipThumbViewHolder.getSecondCheckIcon(), selectedPosition == position);
    }

    /**
     * Method to get imagedata size
     */
    @Override
    public int getItemCount() {
        return imageData.size();
    }

    /**
     * Method to set select image in thumb strip
     */
    public final void selectImage( String imagePath, boolean isFromUser) {


        // Any exception thrown in the body is caught and dropped, leaving the selection as far as
        // it had been updated.
        try {
            // indexOf returns the first match, so for duplicate paths only the first copy can be
            // selected here.
            int startPosition = imageData.indexOf(imagePath);
            // Example: with 3 selected and the path at index 5, previous becomes 3 and selected
            // becomes 5, and items 3 and 5 are rebound. Unlike a tap, this can select index 0.
            if (startPosition != -1 && imagePath != null && selectedPosition != startPosition) {
                int previousSelected = selectedPosition;
                selectedPosition = startPosition;
                // The listener is called only when isFromUser is true, so selections made in code
                // stay silent.
                if (isFromUser) {
                    if (listener != null) {
                        listener.onThumbSelected(imagePath, selectedPosition);
                    }
                }
                // When nothing was selected before, there is no old item to redraw.
                if (previousSelected != -1) {
                    notifyItemChanged(previousSelected);
                }
                notifyItemChanged(selectedPosition);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Constructor.
     */
    public PipThumbAdapter( Context context,  ArrayList<String> imageData,  ThumbSelectListener listener) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageData, "imageData");
        this.context = context;
        this.imageData = imageData;
        this.listener = listener;
        this.selectedPosition = -1;
    }
}
