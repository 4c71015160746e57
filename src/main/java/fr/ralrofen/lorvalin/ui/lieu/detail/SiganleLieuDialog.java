/*
 * Shows a dialog where the user reports a problem with a place, then sends the report in the
 * background. createDialog stores the activity and the place and wires the buttons. The confirm
 * button runs SignaleLieu, which requires the free-text reason and only then calls send. send
 * builds a JSON object from the place id, the user identifier, the checked options and the text,
 * and posts it through PlaceService. On success the dialog closes with a message; on failure the
 * error is shown and the dialog stays open.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SiganleLieuDialog {

    private Dialog dialog;
    private Activity context;
    private Lieu lieu;

    private RadioButton isLoc;
    private RadioButton isDesc;
    private RadioButton isNotExist;
    private RadioButton isTitre;
    private EditText autreRaison;
    /**
     * Request body built by send, kept as a field so the background task can read it.
     */
    private JSONObject obj;

    /**
     * Must be called before send, which reads the views and the place set here.
     */
    public void createDialog(Activity _context, Lieu l){
        context = _context;
        lieu = l;

		dialog = new Dialog(context);
		dialog.setContentView(R.layout.signale_dialog);
		
		isLoc = (RadioButton)dialog.findViewById(R.id.signale_dialog_locBox);
		isTitre = (RadioButton)dialog.findViewById(R.id.signale_dialog_titreBox);
		isDesc = (RadioButton)dialog.findViewById(R.id.signale_dialog_descBox);
		isNotExist = (RadioButton)dialog.findViewById(R.id.signale_dialog_notExistBox);
		autreRaison = (EditText)dialog.findViewById(R.id.signale_dialog_autreRaison); 
		
		TextView abortBtn = (TextView) dialog.findViewById(R.id.signale_dialog_btn_abort);
		abortBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView validBtn = (TextView) dialog.findViewById(R.id.signale_dialog_btn_valid);
		validBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SignaleLieu();					
			}
		});               

        dialog.show();
	}
	
	private void SignaleLieu(){
		
		// The text reason is mandatory even when an option is checked. An empty field shows the
		// error line and nothing is sent.
		if(autreRaison.getEditableText().toString().length()==0){
			TextView errortv = (TextView) dialog.findViewById(R.id.signale_dialog_error);
			errortv.setVisibility(View.VISIBLE);
			errortv.setText(context.getString(R.string.signaler_erreur_description));
		
		}else{
			TextView errortv = (TextView) dialog.findViewById(R.id.signale_dialog_error);
			errortv.setVisibility(View.GONE);
			send();
		}
	}

    public void send(){

        boolean isFirst = true;
        obj = new JSONObject();
        try {
            obj.put("id",lieu.getIdentifier());
            obj.put("uuid",ConnexionManager.getUUID(context));

            // type is added only when at least one option is checked. The codes are joined with
            // commas in a fixed order, so isLoc and isDesc checked give "DOUBLE,DESC". isFirst
            // decides whether a comma goes before the next code.
            if(isLoc.isChecked() || isTitre.isChecked() || isDesc.isChecked() || isNotExist.isChecked()){
                String erreur = "";
                if(isLoc.isChecked()){
                    erreur += "DOUBLE";
                    isFirst = false;
                }

                if(isTitre.isChecked()){
                    if(!isFirst){ erreur += ","; }
                    erreur += "TITRE";
                    isFirst = false;
                }

                if(isDesc.isChecked()){
                    if(!isFirst){ erreur += ","; }
                    erreur += "DESC";
                    isFirst = false;
                }

                if(isNotExist.isChecked()){
                    if(!isFirst){ erreur += ","; }
                    erreur += "NOTEXIST";
                }
                obj.put("type",erreur);
            }

            // description is put only when text was entered, which SignaleLieu already requires
            // before calling send.
            if(autreRaison.getEditableText().toString().length() > 0){
                obj.put("description",autreRaison.getEditableText().toString());
            }

        } catch (JSONException e) {
        }

        BFAsynkTask task = new BFAsynkTask(context, null){
            @Override
            protected Result doInBackground(Object... params) {
                return PlaceService.signalerLieu(SiganleLieuDialog.this.context,SiganleLieuDialog.this.obj);
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (result.isSuccess()) {
                    DisplayMessage.showMessage(SiganleLieuDialog.this.context, R.string.detail_signale_valid);
                    // The dialog is closed only on success, so after an error the user can retry
                    // with the same input.
                    dialog.dismiss();
                } else {
                    result.showError(SiganleLieuDialog.this.context);
                }
            }
        };task.execute();
    }
}
