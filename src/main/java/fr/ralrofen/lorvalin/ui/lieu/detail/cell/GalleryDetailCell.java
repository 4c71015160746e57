/*
 * Fills a place's gallery cell with its type icon and a horizontal photo carousel. Icons for
 * custom types are fetched in a background BFAsynkTask and set when it finishes, while other icons
 * are set at once. The carousel uses a horizontal LinearLayoutManager, a snap helper that moves at
 * most one photo per fling, a circle page indicator and a PhotosAdapter over mLieu. onDestroy
 * clears the context field.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.detail.CirclePagerIndicatorDecoration;
import fr.ralrofen.lorvalin.ui.lieu.detail.PhotosAdapter;

public class GalleryDetailCell extends DetailCell {

  private ListView listView;
  private RecyclerView recyclerView;

  @Override
  public int getLayout() {
    return R.layout.cell_detail_gallery;
  }

  @Override
  public void initView() {
    recyclerView = (RecyclerView) layoutItem.findViewById(R.id.rv_gallery);

    ImageView type = (ImageView) layoutItem.findViewById(R.id.image_type_rv_cell);
    // Captured in a final local so the background task keeps its own reference even after
    // onDestroy sets the field to null.
    final Context taskContext = context;
    BFAsynkTask asynkTask = new BFAsynkTask(null) {
      @Override
      protected Result doInBackground(Object... objects) {
        Result r = new Result();
        r.value = mLieu.getPoiDrawable(taskContext);
        return r;
      }

      @Override
      protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // A null drawable leaves whatever image the layout gave the view.
        if (result.value != null) {
          type.setImageDrawable((Drawable) result.value);
        }
      }
    };

    // Only custom types are loaded off the calling thread; the others get their drawable straight
    // away.
    if (mLieu.isCustomType()) {
      asynkTask.execute();
    } else {
      type.setImageDrawable(mLieu.getPoiDrawable(context));
    }

    LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    // Snaps at most one item per fling
    LinearSnapHelper snapHelper = new LinearSnapHelper() {
      @Override
      public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        View centerView = findSnapView(layoutManager);
        // With no view to snap from, for example an empty list, NO_POSITION tells the helper not
        // to snap.
        if (centerView == null)
          return RecyclerView.NO_POSITION;

        // Moves one step from the centred item: with item 3 centred, a velocity of -500 targets 2,
        // and zero or any positive velocity targets 4. The vertical check runs last and would
        // override the horizontal result, but this list only scrolls horizontally.
        int position = layoutManager.getPosition(centerView);
        int targetPosition = -1;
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
        // Clamps to valid positions: flinging back from item 0 gives -1, clamped to 0; with 5
        // items, flinging forward from item 4 gives 5, clamped to 4.
        targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
        return targetPosition;
      }
    };

    snapHelper.attachToRecyclerView(recyclerView);
    recyclerView.setLayoutManager(lm);
    CirclePagerIndicatorDecoration page = new CirclePagerIndicatorDecoration();
    recyclerView.addItemDecoration(page);
    recyclerView.setAdapter(new PhotosAdapter(mLieu, context));
  }

  @Override
  public void onDestroy() {
    // Drops the field reference; a task still running keeps its own captured context.
    context = null;
  }

}
