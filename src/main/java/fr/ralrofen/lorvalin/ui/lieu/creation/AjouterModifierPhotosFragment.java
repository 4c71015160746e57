/*
 * Lets the user replace up to five photos of a place, with one ImportPhoto importer per slot.
 * Creating the view fetches the place's existing photos in the background and shows each one in
 * its slot. It hides a slot's button when ConnexionManager.isID rejects that photo's p4n_user_id.
 * A button click records its slot in currentBtnSelected and starts an import into that slot's
 * image view, and onActivityResult later routes the picked result to the same importer. The
 * validate menu item sends all five importers, to PlaceService when online or to offline storage
 * otherwise, and returns to the root fragment on success.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.provider.P4NPhotoProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.ImportPhoto;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.List;

public class AjouterModifierPhotosFragment extends p4n_Fragment {

    /**
     * Slot views and their buttons; index i of each group matches mPhotoImport[i] and button tag
     * i.
     */
    private DownloadImageView image1,image2,image3,image4,image5;
    private Button btn1,btn2,btn3,btn4,btn5;
    /**
     * Slot index of the last button clicked, shared by the click listener and onActivityResult, so
     * only the latest clicked slot receives an activity result.
     */
    private int currentBtnSelected;
    private Lieu lieu;

    /**
     * One importer per slot, recreated in onCreateView; send hands the whole array to the upload
     * or to the offline save.
     */
    protected ImportPhoto[] mPhotoImport = new ImportPhoto[5];

    /**
     * The place is assigned straight to the field, not through an arguments Bundle, so it is set
     * only when the fragment is built here.
     */
    public static AjouterModifierPhotosFragment newInstance(Lieu lieu) {
        AjouterModifierPhotosFragment f = new AjouterModifierPhotosFragment();
        f.lieu=lieu;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ajouter_modifier_photos, container, false);

        // Fresh importers are made each time the view is inflated, so picks held by earlier ones
        // are dropped.
        mPhotoImport[0]=new ImportPhoto(this);
        mPhotoImport[1]=new ImportPhoto(this);
        mPhotoImport[2]=new ImportPhoto(this);
        mPhotoImport[3]=new ImportPhoto(this);
        mPhotoImport[4]=new ImportPhoto(this);

        image1= (DownloadImageView)v.findViewById(R.id.detail_selection_photos_image_1);
        image2= (DownloadImageView)v.findViewById(R.id.detail_selection_photos_image_2);
        image3= (DownloadImageView)v.findViewById(R.id.detail_selection_photos_image_3);
        image4= (DownloadImageView)v.findViewById(R.id.detail_selection_photos_image_4);
        image5= (DownloadImageView)v.findViewById(R.id.detail_selection_photos_image_5);

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tags are boxed Integers set below; the cast unboxes the slot index 0 to 4.
                currentBtnSelected = (int) v.getTag();
                // A slot that already holds a photo is editable only when isID accepts that
                // photo's p4n_user_id; an index past the end of p4NPhotos is an empty slot and
                // skips the check, e.g. with two photos, tag 3 goes straight to the import.
                if(lieu.p4NPhotos.size()>currentBtnSelected && !ConnexionManager.isID(""+lieu.p4NPhotos.get(currentBtnSelected).p4n_user_id, getActivity()))
                {
                    DisplayMessage.showMessage(getContext(), "Vous ne pouvez pas modifier cette photo ajouter par "+lieu.p4NPhotos.get(currentBtnSelected).p4n_user_id);
                }
                else {
                    // Maps the slot index to its image view so the importer can show the chosen
                    // picture there.
                    switch (currentBtnSelected) {
                        case 0:
                            mPhotoImport[currentBtnSelected].importImage(image1);
                            break;
                        case 1:
                            mPhotoImport[currentBtnSelected].importImage(image2);
                            break;
                        case 2:
                            mPhotoImport[currentBtnSelected].importImage(image3);
                            break;
                        case 3:
                            mPhotoImport[currentBtnSelected].importImage(image4);
                            break;
                        case 4:
                            mPhotoImport[currentBtnSelected].importImage(image5);
                            break;
                    }
                }
            }
        };

        btn1 = (Button)v.findViewById(R.id.detail_selection_photos_btn_1);
        btn1.setOnClickListener(listener);
        btn1.setTag(0);

        btn2 = (Button)v.findViewById(R.id.detail_selection_photos_btn_2);
        btn2.setOnClickListener(listener);
        btn2.setTag(1);

        btn3 = (Button)v.findViewById(R.id.detail_selection_photos_btn_3);
        btn3.setOnClickListener(listener);
        btn3.setTag(2);

        btn4 = (Button)v.findViewById(R.id.detail_selection_photos_btn_4);
        btn4.setOnClickListener(listener);
        btn4.setTag(3);

        btn5 = (Button)v.findViewById(R.id.detail_selection_photos_btn_5);
        btn5.setOnClickListener(listener);
        btn5.setTag(4);

        // Called last because its callback writes into the buttons and image views found above.
        nextPage();

        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on currentBtnSelected still holding the slot whose button started the import.
        mPhotoImport[currentBtnSelected].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setOptionMenu(Menu menu) {
        super.setOptionMenu(menu);
        menu.findItem(R.id.action_valide).setVisible(true);
        menu.findItem(R.id.action_valide).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                send();
                // Returning false lets the usual menu item handling run as well.
                return false;
            }
        });
    }

    private void send()
    {
        // Either way, the confirmation message and popToRootFragment happen only when the result
        // reports success.
        if(BF_InternetEnableService.isOnline(getActivity()))
        {
                BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
                @Override
                protected Result doInBackground(Object... params) {
                    return PlaceService.ajoutPhoto(getActivity(), lieu, mPhotoImport);
                }

                @Override
                protected void onPostExecute(Result result) {
                    super.onPostExecute(result);

                    if(result.isSuccess())
                    {
                        DisplayMessage.showMessage(getActivity(), R.string.detail_modif_valid);
                        popToRootFragment();
                    }
                }
            };

            task.execute();
        }
        else
        {
            BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
                @Override
                protected Result doInBackground(Object... params) {

                    ImportPhoto.saveOfflinePhotos(getActivity(), lieu.getIdentifier(), mPhotoImport, lieu);
                    // The offline path builds a fresh Result rather than one from the save, so the
                    // message below depends on that Result's default success flag.
                    return new Result();
                }

                @Override
                protected void onPostExecute(Result result) {
                    super.onPostExecute(result);

                    if(result.isSuccess())
                    {
                        DisplayMessage.showMessage(getActivity(), R.string.detail_modif_offline_valid);
                        popToRootFragment();
                    }
                }
            };

            task.execute();
        }
    }

    /**
     * Fills at most five slots from the first five photo URLs; further photos are ignored, and
     * slots past the end of the list keep their buttons visible.
     */
    @Override
    protected void nextPage()
    {
        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {

            @Override
            protected Result doInBackground(Object... params) {
                return P4NPhotoProvider.getLieuPhotos(getMCActivity(), lieu);
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if(result.isSuccess())
                {
                    // Stored on the place so the click listener can check who added each slot's
                    // photo.
                    lieu.p4NPhotos = (List) result.value;

                    // URL i is shown in slot i, and its button is judged by p4NPhotos at the same
                    // index, so both lists are taken to share order; with three photos, slots 1 to
                    // 3 are filled and buttons 4 and 5 stay visible.
                    List<String> images = lieu.getListURLs();

                    if(images.size()>0)
                    {
                        if(!ConnexionManager.isID(""+  lieu.p4NPhotos.get(0).p4n_user_id, getActivity()))
                             btn1.setVisibility(View.GONE);
                        BaseImageLoader.getInstance(getActivity()).DisplayImage(lieu.getListURLs().get(0), image1);
                    }
                    if(images.size()>1)
                    {
                        if(!ConnexionManager.isID(""+  lieu.p4NPhotos.get(1).p4n_user_id, getActivity()))
                                btn2.setVisibility(View.GONE);
                        BaseImageLoader.getInstance(getActivity()).DisplayImage(lieu.getListURLs().get(1), image2);
                    }
                    if(images.size()>2)
                    {
                        if(!ConnexionManager.isID(""+  lieu.p4NPhotos.get(2).p4n_user_id, getActivity()))
                            btn3.setVisibility(View.GONE);
                        BaseImageLoader.getInstance(getActivity()).DisplayImage(lieu.getListURLs().get(2), image3);
                    }
                    if(images.size()>3)
                    {
                        if(!ConnexionManager.isID(""+  lieu.p4NPhotos.get(3).p4n_user_id, getActivity()))
                            btn4.setVisibility(View.GONE);
                        BaseImageLoader.getInstance(getActivity()).DisplayImage(lieu.getListURLs().get(3), image4);
                    }
                    if(images.size()>4)
                    {
                        if(!ConnexionManager.isID(""+  lieu.p4NPhotos.get(4).p4n_user_id, getActivity()))
                            btn5.setVisibility(View.GONE);
                        BaseImageLoader.getInstance(getActivity()).DisplayImage(lieu.getListURLs().get(4), image5);
                    }
                }
            }
        };
        task.execute();
    }

}
