/*
 * Builds the header of a place's detail view: a type icon and a horizontal, snapping carousel of
 * photos. The icon comes from LieuPresenter.poiDrawable. For custom place types it is computed on
 * a background AsyncTask and set when the task finishes; for other types it is set directly on the
 * main thread. The photos are shown by PhotosAdapter with SpacingDecoration between items.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPresenter;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.detail.PhotosAdapter;
import fr.ralrofen.lorvalin.ui.lieu.detail.SpacingDecoration;

public class PoiHeaderCell extends DetailCell {

    private RecyclerView recyclerView;

    @Override
    public void initView() {

        recyclerView = layoutItem.findViewById(R.id.recycler_view);
        ImageView iv = layoutItem.findViewById(R.id.iv_back);
        // A local copy of the activity is captured by the task, so its background work still has a
        // context even if onDestroy later clears the context field.
        final Activity taskContext = context;

        // The task is created on every call but only executed for custom types. doInBackground
        // runs off the main thread, and onPostExecute applies the drawable back on it.
        AsyncTask task = new PoiDrawableTask(null) {
            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                // A null drawable leaves the image view unchanged.
                if (result.value != null) {
                    iv.setImageDrawable((Drawable) result.value);
                }
            }

            @Override
            public Result doInBackground(Object... params) {
                Result result = new Result();
                result.value = LieuPresenter.poiDrawable(mLieu, taskContext);

                return result;
            }
        };

        // Custom types load their icon in the background
        if(mLieu.isCustomType()) {
            task.execute();
        }
        else {
            // For other types the drawable is built synchronously, in the same way as the
            // background path.
            iv.setImageDrawable(LieuPresenter.poiDrawable(mLieu, context));
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // Snaps by at most one item per fling: the target is the item next to the one nearest the
        // snap point, in the fling's direction.
        androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                if (centerView == null)
                    return RecyclerView.NO_POSITION;

                int position = layoutManager.getPosition(centerView);
                int targetPosition = -1;
                // The layout manager here is horizontal, so in practice only this branch applies.
                // A velocity of 0 counts as forward, giving position + 1.
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                final int firstItem = 0;
                final int lastItem = layoutManager.getItemCount() - 1;
                // Clamps to the valid range. With 5 items, a forward fling from position 4 gives
                // 5, clamped to 4; a backward fling from 0 gives -1, clamped to 0.
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        };

        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration());
        recyclerView.setAdapter(new PhotosAdapter(mLieu, context));
    }

    @Override
    public int getLayout() {
        return R.layout.recycler_view_poi;
    }

    @Override
    public void onDestroy() {
        // Only clears the context field; a running icon task keeps its own captured reference.
        context = null;
    }
}
