/*
 * Shows the privacy terms at launch and lets the user accept them to continue to MainActivity, or
 * leave. The terms load in a background task that fills p. Only after a successful load is the
 * terms fragment added, the accept button shown and the pass button hidden.
 */
package fr.ralrofen.lorvalin;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.lorvalin.p4nsharedlayers.domain.composition.Privacy;
import fr.ralrofen.lorvalin.services.privacy.PrivacyService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.privacy.fragment.PrivacyTabHostFragment;

public class StartActivity extends FragmentActivity {

	/**
	 * Null until the background load succeeds; the accept handler passes it on as it is.
	 */
	private Privacy p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);

		findViewById(R.id.privacy_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (PrivacyService.validePrivacy(StartActivity.this, p)) {
					Intent i = new Intent(StartActivity.this, MainActivity.class);
					StartActivity.this.startActivity(i);
				}

				// The start screen closes whether or not validation succeeds; MainActivity is
				// started only on success.
				finish();
			}
		});

		findViewById(R.id.privacy_pass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		BFAsynkTask task = new BFAsynkTask(this) {
			@Override
			protected Result doInBackground(Object... params) {

				return PrivacyService.getPrivacy(StartActivity.this);

			}

			@Override
			protected void onPostExecute(Result result) {
				super.onPostExecute(result);

				// On failure the screen keeps its initial layout, with no terms fragment.
				if (result.isSuccess()) {

					p = (Privacy) result.value;

					StartActivity.this.getSupportFragmentManager().beginTransaction()
							.add(R.id.privacy_body, PrivacyTabHostFragment.newIstance(p), "0")
							.disallowAddToBackStack()
							.commit();

					findViewById(R.id.privacy_accept).setVisibility(View.VISIBLE);
					findViewById(R.id.privacy_pass).setVisibility(View.GONE);

				}

			}
		};
		task.execute();

	}
}
