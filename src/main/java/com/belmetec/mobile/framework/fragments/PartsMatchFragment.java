/*
 * Collects up to three photos of a part from the camera or the gallery, uploads each one and then
 * moves on to the next screen. Each slot button records its number in imageClicked and opens a
 * camera/gallery chooser; the camera path checks the permission first and may resume from
 * onRequestPermissionsResult. onActivityResult shows a busy indicator and starts two scale-downs
 * of the same picture, whose listeners save JPEGs, upload the 500px copy, keep the 80px copy as
 * the slot's thumbnail and call DisplayImages. DisplayImages sets the button states from which
 * thumbnails exist, and Continue opens the screen chosen by NavigationPath.
 */
package com.belmetec.mobile.framework.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DangerousPermissions;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.bitmap_helpers.ScaleDownBitmapAsync;
import com.belmetec.mobile.framework.bitmap_helpers.ScaleDownBitmapFileAsync;
import com.belmetec.mobile.framework.bitmap_helpers.ScaleDownBitmapUriAsync;
import com.belmetec.mobile.framework.shared.Constants;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.webservices.upload.UploadSessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.app.Activity.RESULT_OK;

public class PartsMatchFragment extends Fragment {

	/**
	 * Argument key holding NavigationPath as a Gson JSON string; it is read in onCreateView and
	 * passed to the next fragment under the same key.
	 */
	public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";

	private static final Logger log = LoggerFactory.getLogger(PartsMatchFragment.class);

	/**
	 * The camera writes its full-size picture to this file, in the directory returned by
	 * getCacheDir().
	 */
	private static final String IMAGE_CACHE_FILENAME = "image1.jpg";

	private final int LAUNCH_CAMERA_CODE = 1;
	private final int LAUNCH_GALLERY_CODE = 2;

	/**
	 * Upload session created in onCreate and used for every upload from this screen.
	 */
	public static final String UPLOAD_SESSION_ID = "PartsMatchFragment";

	private Button btnImage1;
	private Button btnImage2;
	private Button btnImage3;
	private Button btnContinue;

	private ImageView ivMain;

	private RelativeLayout rlOverlay;

	/**
	 * Set in launchCamera and read in onActivityResult when the camera result arrives.
	 */
	private File imageFile;

	/**
	 * Latest 500px picture, shown in ivMain by DisplayImages once slot 1 has a thumbnail.
	 */
	private Bitmap imgMain;

	/**
	 * Thumbnails for slots 1 to 3; each stays null until that slot's picture has been processed,
	 * and DisplayImages picks the button states from which of them are null.
	 */
	private BitmapDrawable img1;
	private BitmapDrawable img2;
	private BitmapDrawable img3;

	/**
	 * Slot (1 to 3) of the picture being taken. Both listeners read it when their results arrive,
	 * not when the picture was requested, to name the output files and choose the thumbnail field.
	 */
	private int imageClicked = 0;

	private Enums.NavigationEnum NavigationPath;

	private UploadSessionManager uploadMngr;

	public PartsMatchFragment(){
		// Retaining the instance keeps the thumbnails, imgMain and imageClicked across
		// configuration changes.
		setRetainInstance( true );
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.debug("OnCreate");

		// Portrait is locked while this fragment exists and set back to sensor orientation in
		// onDestroy.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

		uploadMngr = UploadSessionManager.getInstance();
		uploadMngr.createSession( UPLOAD_SESSION_ID );
	}

	@Override
	public void onResume(){

		super.onResume();
		// The buttons are refreshed on every resume, so they match the thumbnails after returning
		// from the camera or gallery.
		DisplayImages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log.debug("OnDestroy");
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	private void btnOverlayExamplesClick(){

		new PartsMatchExamplesDialogFragment().
				show(getParentFragmentManager().beginTransaction(), "dialog fragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		final View view =inflater.inflate(R.layout.fragment_partsmatch,null);

		// Without this argument NavigationPath stays null, and the screen uses the part-assist
		// texts and next screen, as it does for any value other than PartScan.
		if(getArguments() != null && getArguments().containsKey(FRAGMENT_ARG_NAVIGATION_PATH)){
			NavigationPath = new Gson().fromJson(getArguments().getString(FRAGMENT_ARG_NAVIGATION_PATH),Enums.NavigationEnum.class);
		}

		//user input
		ivMain = view.findViewById(R.id.ivMain);
		btnImage1 = view.findViewById(R.id.btnImage1);
		btnImage2 = view.findViewById(R.id.btnImage2);
		btnImage3 = view.findViewById(R.id.btnImage3);
		btnContinue = view.findViewById(R.id.btnContinue);

		rlOverlay = view.findViewById(R.id.rlOverlay);

		TextView tvGetStarted = view.findViewById(R.id.tvGetStarted);
		Button btnOverlayImage1 = view.findViewById(R.id.btnOverlayImage1);
		Button btnOverlayExamples = view.findViewById(R.id.btnOverlayExamples);

		TextView tvInstructions = view.findViewById(R.id.tvInstructions);
		TextView tvInstructionHeader = view.findViewById(R.id.tvInstructionHeader);

		tvGetStarted.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/JOURNAL.TTF"));

		if(NavigationPath == Enums.NavigationEnum.PartScan){
			tvInstructionHeader.setText(getString(R.string.PartsMatchTitle));
			tvInstructions.setText(Html.fromHtml(getString(R.string.Instructions)));
		}else{
			tvInstructionHeader.setText(getString(R.string.PartsMatchAssistTitle));
			tvInstructions.setText(Html.fromHtml(getString(R.string.InstructionsPartAssist)));
		}

		btnImage1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				btnImage1Click();
			}
		});

		btnImage2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				btnImage2Click();
			}
		});

		btnImage3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				btnImage3Click();
			}
		});

		btnContinue.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				btnContinueOnClick();
			}
		});

		// The overlay's button fills slot 1, the only slot enabled while the overlay is visible.
		btnOverlayImage1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				btnImage1Click();
			}
		});

		btnOverlayExamples.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) { btnOverlayExamplesClick(); }
		} );

		return view;
	}

	private void btnContinueOnClick(){

		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

		Bundle b = new Bundle();
		Fragment nextFragment;

		// Both branches pass NavigationPath on unchanged; only the target fragment differs, and
		// addToBackStack lets Back return to this screen.
		if(NavigationPath == Enums.NavigationEnum.PartScan){
			nextFragment = new QualifierFragment();
			b.putString(FRAGMENT_ARG_NAVIGATION_PATH, new Gson().toJson(NavigationPath));
		}else{
			nextFragment = new PartAssistRequestFragment();
			b.putString(FRAGMENT_ARG_NAVIGATION_PATH, new Gson().toJson(NavigationPath));
		}

		nextFragment.setArguments(b);

		ft.replace( R.id.content_frame, nextFragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	private void btnImage1Click(){
		imageClicked = 1;
		TakeAPicture();
	}

	private void btnImage2Click(){
		imageClicked = 2;
		TakeAPicture();
	}

	private void btnImage3Click(){
		imageClicked = 3;
		TakeAPicture();
	}

	/**
	 * Uses the external cache directory and falls back to the internal one when
	 * getExternalCacheDir returns null.
	 */
	private String getCacheDir(){
		File cacheDir = getActivity().getExternalCacheDir();

		if (cacheDir==null)
			cacheDir = getActivity().getCacheDir();

		return cacheDir.toString();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );

		// The camera opens only when the camera request's first result is a grant; a denial does
		// nothing further.
		if (requestCode == DangerousPermissions.PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			launchCamera();
		}
	}

	/**
	 * Checks that the app has the camera permission, and if it doesn't then displays an explanation dialog or requests it
	 *
	 * @return True if the app has the permission
	 */
	private boolean requestCamera( )
	{
		if ( ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED )
		{
			if ( shouldShowRequestPermissionRationale( Manifest.permission.CAMERA ) )
				Info.cameraPermissions( getActivity() );
			else
				requestPermissions( new String[] { Manifest.permission.CAMERA },  DangerousPermissions.PERMISSIONS_REQUEST_CAMERA );

			// Both branches return false so the caller does not open the camera now; after a
			// granted request, onRequestPermissionsResult launches it instead.
			return false;
		}

		return true;
	}

	private void launchCamera(){
		Intent camera = new Intent();
		camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture to this file through a FileProvider content URI, and
		// the authority string must match a provider the app declares.
		imageFile = new File(getCacheDir(), IMAGE_CACHE_FILENAME);

		String packageName = "com.belmetec.mobile.provider";

		camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), packageName, imageFile));

		// A SecurityException from starting the camera is caught, so no picture is taken and no
		// result arrives.
		try {
			startActivityForResult(camera, LAUNCH_CAMERA_CODE);
		} catch(SecurityException e) { }
	}

	private void launchGallery(){
		Intent gallery = new Intent();
		gallery.setAction(Intent.ACTION_GET_CONTENT);

		gallery.setType("image/*");//any

		try {
			startActivityForResult(gallery, LAUNCH_GALLERY_CODE);
		} catch(SecurityException e) { }
	}

	private void launchImageIntent( String titleText ){
		String[] items = { getString(R.string.camera),  getString(R.string.gallery) };

		new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme)
			.setTitle(titleText)
			.setItems(items, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					// Index 0 is the camera item and any other index is the gallery, following the
					// order of items.
					if(which == 0) {

						if( requestCamera() )
							launchCamera();
					} else
						launchGallery();
				}
			})
			.setCancelable(true)
			.show();
	}

	private void TakeAPicture(){

		log.debug("External Directory: {}", getCacheDir());
		launchImageIntent( getString( R.string.photo_selection_title ) );
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick returns before the progress indicator is shown, so the slots and
		// buttons stay as they were.
		if (resultCode == RESULT_OK) {

			// DISPLAY PROGRESS
			ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
			// The indicator is shown once here, but each of the two listeners dismisses it when
			// its result or failure arrives.
			if (progressMngr != null)
				progressMngr.busy.show();

			switch (requestCode) {

				// The same picture is scaled twice: to 500x500 for the main view and the upload,
				// and to 80x80 for the slot thumbnail; the two listeners handle their results
				// separately.
				case LAUNCH_CAMERA_CODE:

					new ScaleDownBitmapFileAsync(getContext(), 500, 500, imageFile.getPath() ).run(mainImageListener);
					new ScaleDownBitmapFileAsync(getContext(), 80, 80, imageFile.getPath() ).run(thumbnamilImageListener);

					break;

				case LAUNCH_GALLERY_CODE:
					// The gallery returns the chosen image as a content URI in the result intent.
					Uri imageUri = data.getData();

					new ScaleDownBitmapUriAsync(getContext(), 500, 500, imageUri).run(mainImageListener);
					new ScaleDownBitmapUriAsync(getContext(), 80, 80, imageUri).run(thumbnamilImageListener);
					break;
			}
		}
	}

	/**
	 * Handles the 500px copy: it keeps the copy as imgMain, writes it to image{slot}.jpg in the
	 * internal cache directory, uploads that file and refreshes the buttons. For slot 2 the file
	 * is image2.jpg.
	 */
	private final ScaleDownBitmapAsync.Listener mainImageListener = new ScaleDownBitmapAsync.Listener() {

		@Override
		public void result(Bitmap bmOut) {

			// Save main image for uploading later
			imgMain = bmOut;

			try {

				// Bitmap is resized down to 500x500px

				FileOutputStream out = new FileOutputStream(getActivity().getCacheDir().toString()+"/image" + imageClicked + ".jpg");
				try
				{
					// JPEG quality 100; the finally block closes the stream even if compress
					// throws.
					imgMain.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
				finally
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				// If the file cannot be opened, nothing is uploaded; the indicator is dismissed
				// and the method returns before DisplayImages.
				e.printStackTrace();
				log.error("Failed to compress image");

				ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
				if (progressMngr != null)
					progressMngr.busy.dismiss();
				return;
			}

			// Upload right away
			uploadMngr.upload( UPLOAD_SESSION_ID, getActivity().getCacheDir().toString()+"/image" + imageClicked + ".jpg" );

			DisplayImages();

			// Dismiss progress
			ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
			if (progressMngr != null)
				progressMngr.busy.dismiss();
		}

		@Override
		public void failed() {

			// Dismiss progress
			ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
			if (progressMngr != null)
				progressMngr.busy.dismiss();
		}
	};

	/**
	 * Handles the 80px copy: it writes image{slot}Thumb.jpg (image3Thumb.jpg for slot 3), stores
	 * the copy as that slot's thumbnail and refreshes the buttons.
	 */
	private final ScaleDownBitmapAsync.Listener thumbnamilImageListener = new ScaleDownBitmapAsync.Listener() {

		@Override
		public void result(Bitmap bmOut) {

			try {

				// Bitmap is resized down to 80x80px

				FileOutputStream out = new FileOutputStream(getActivity().getCacheDir().toString()+"/image" + imageClicked + "Thumb.jpg");
				try
				{
					bmOut.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
				finally
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				log.error("Failed to compress image");

				ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
				if (progressMngr != null)
					progressMngr.busy.dismiss();
				return;
			}

			// A value of imageClicked outside 1 to 3 sets no thumbnail.
			switch (imageClicked) {
				case 1:
					img1 = new BitmapDrawable(bmOut);
					break;

				case 2:
					img2 = new BitmapDrawable(bmOut);
					break;

				case 3:
					img3 = new BitmapDrawable(bmOut);
					break;
			}

			DisplayImages();

			// Dismiss progress
			ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
			if (progressMngr != null)
				progressMngr.busy.dismiss();
		}

		@Override
		public void failed() {

			// Dismiss progress
			ProgressMngr progressMngr = ProgressMngr.getInstance( getActivity() );
			if (progressMngr != null)
				progressMngr.busy.dismiss();
		}
	};

	/**
	 * Chooses one of five states from which thumbnails exist. With slot 1 empty, only slot 1 is
	 * enabled and the overlay is shown. In every other state all three slots are enabled, the
	 * overlay is hidden and the next empty slot gets the step background. Continue becomes visible
	 * only when all three thumbnails exist.
	 */
	public void DisplayImages() {
		if (img1 == null) {
			btnImage1.setEnabled(true);
			btnImage2.setEnabled(false);
			btnImage3.setEnabled(false);
			btnContinue.setEnabled(false);
			btnContinue.setVisibility(View.INVISIBLE);

			rlOverlay.setVisibility(View.VISIBLE);

			ivMain.setImageBitmap(null);
		} else if ((img2 != null || img3 != null) && img2 == null) {
			btnImage1.setEnabled(true);
			btnImage2.setEnabled(true);
			btnImage3.setEnabled(true);
			btnContinue.setEnabled(false);
			btnContinue.setVisibility(View.INVISIBLE);

			rlOverlay.setVisibility(View.GONE);

			btnImage1.setBackgroundDrawable(img1);
			btnImage1.setText(Constants.EMPTY_STRING);
			btnImage3.setBackgroundDrawable(img3);
			btnImage3.setText(Constants.EMPTY_STRING);

			ivMain.setImageBitmap(imgMain);
			btnImage2.setBackgroundResource(R.drawable.partsmatchbutton_step);
		} else if (img2 != null && img3 == null) {
			btnImage1.setEnabled(true);
			btnImage2.setEnabled(true);
			btnImage3.setEnabled(true);
			btnContinue.setEnabled(false);
			btnContinue.setVisibility(View.INVISIBLE);

			rlOverlay.setVisibility(View.GONE);

			btnImage1.setBackgroundDrawable(img1);
			btnImage1.setText(Constants.EMPTY_STRING);
			btnImage2.setBackgroundDrawable(img2);
			btnImage2.setText(Constants.EMPTY_STRING);

			ivMain.setImageBitmap(imgMain);
			btnImage3.setBackgroundResource(R.drawable.partsmatchbutton_step);
		} else if (img1 != null && img2 == null && img3 == null) {
			btnImage1.setEnabled(true);
			btnImage2.setEnabled(true);
			btnImage3.setEnabled(true);
			btnContinue.setEnabled(false);
			btnContinue.setVisibility(View.INVISIBLE);

			rlOverlay.setVisibility(View.GONE);

			btnImage1.setBackgroundDrawable(img1);
			btnImage1.setText(Constants.EMPTY_STRING);
			ivMain.setImageBitmap(imgMain);
			btnImage2.setBackgroundResource(R.drawable.partsmatchbutton_step);
		} else {
			btnImage1.setEnabled(true);
			btnImage2.setEnabled(true);
			btnImage3.setEnabled(true);
			btnContinue.setEnabled(true);
			btnContinue.setVisibility(View.VISIBLE);

			rlOverlay.setVisibility(View.GONE);

			btnImage1.setBackgroundDrawable(img1);
			btnImage1.setText(Constants.EMPTY_STRING);
			btnImage2.setBackgroundDrawable(img2);
			btnImage2.setText(Constants.EMPTY_STRING);
			btnImage3.setBackgroundDrawable(img3);
			btnImage3.setText(Constants.EMPTY_STRING);
			ivMain.setImageBitmap(imgMain);
		}
	}
}
