/*
 * Turns a 9×9 grid of image cells into a sound board: forty of the cells play a bundled sound when
 * tapped, and on a long press they offer to make that sound the device ringtone. onCreate sizes
 * every cell from the screen height and wires one shared click and long-click listener, so each
 * handler tells the switches apart only by view id. A tap goes through onClick to a single shared
 * MediaPlayer. A long press stores the view id, asks for confirmation, and then calls setRingTone.
 * setRingTone copies the raw resource to external storage with copyRaw2Sd, registers the file with
 * the media store and sets it as the default ringtone.
 */
package jp.com.tordaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as both the tap listener and the long-press listener for all forty switch views, so adding
 * a switch means adding a field, both listener registrations, and a matching case in both onClick
 * and setRingTone.
 */
public class CosmicActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Each of these forty fields is only read in setLayout to attach listeners; the handlers
	 * identify the switch by v.getId(), not by which field holds it.
	 */
	private ImageView imgSwitch01;
	private ImageView imgSwitch02;
	private ImageView imgSwitch03;
	private ImageView imgSwitch04;
	private ImageView imgSwitch05;
	private ImageView imgSwitch06;
	private ImageView imgSwitch07;
	private ImageView imgSwitch08;
	private ImageView imgSwitch09;
	private ImageView imgSwitch10;
	private ImageView imgSwitch11;
	private ImageView imgSwitch12;
	private ImageView imgSwitch13;
	private ImageView imgSwitch14;
	private ImageView imgSwitch15;
	private ImageView imgSwitch16;
	private ImageView imgSwitch17;
	private ImageView imgSwitch18;
	private ImageView imgSwitch19;
	private ImageView imgSwitch20;
	private ImageView imgSwitch21;
	private ImageView imgSwitch22;
	private ImageView imgSwitch23;
	private ImageView imgSwitch24;
	private ImageView imgSwitch25;
	private ImageView imgSwitch26;
	private ImageView imgSwitch27;
	private ImageView imgSwitch28;
	private ImageView imgSwitch29;
	private ImageView imgSwitch30;
	private ImageView imgSwitch31;
	private ImageView imgSwitch32;
	private ImageView imgSwitch33;
	private ImageView imgSwitch34;
	private ImageView imgSwitch35;
	private ImageView imgSwitch36;
	private ImageView imgSwitch37;
	private ImageView imgSwitch38;
	private ImageView imgSwitch39;
	private ImageView imgSwitch40;
	/**
	 * The single player for the last tapped switch; onClick replaces it on each tap and onDestroy
	 * releases it, so at most one player is alive at a time.
	 */
	private MediaPlayer mp_select = null;
	/**
	 * Starts as a path relative to external storage with a trailing slash; onCreate prefixes the
	 * storage root once, and copyRaw2Sd joins it to file names by plain concatenation, so the
	 * trailing slash must stay.
	 */
	private String path = "/media/audio/ringtones/";
	/**
	 * Carries the id of the long-pressed view into the dialog's "yes" callback, which runs later;
	 * a second long press before answering overwrites it.
	 */
	private int nSelectRscId = 0;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN together with FEATURE_NO_TITLE lets the grid use the whole screen height
        // that setLayout divides by nine.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The platform only accepts window features before content is added, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // setLayout needs the inflated layout to look up the pt_ cells, so it has to follow
        // setContentView.
        setLayout();
        // After this line path is absolute, for example a root of /sdcard gives
        // /sdcard/media/audio/ringtones/. copyRaw2Sd and setRingTone only run from user actions
        // after onCreate, so they always see the full path.
        path = Environment.getExternalStorageDirectory() + path;
    }


    /** Frees the player of the last tapped switch. */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Setting the field to null after release keeps a released player from being reused or
    	// released again.
    	if (mp_select != null){
    		mp_select.release();
    		mp_select = null;
    	}
    }

    /**
     * Returning true makes the inflated menu show; returning false would hide it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    /**
     * Sizes every cell of the 9×9 grid so nine rows fill the screen height, then attaches this
     * activity as the click and long-click listener of the forty switch cells.
     */
    private void setLayout(){
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer division drops any remainder, so up to eight pixels of height can stay unused,
		// e.g. 1280 / 9 = 142 and 142 × 9 = 1278.
		int nHeight = (metrics.heightPixels / 9);
		// Width follows an 83:58 width-to-height ratio. For example, heightPixels 1280 gives
		// nHeight 142, fScale about 2.448 and nWidth (int)203.2 = 203.
		float fScale = nHeight/58.0f;
		int nWidth  = (int)(83*fScale);
		
    	// Every id pt_i_j with i and j from 0 to 8 must exist in the layout: a missing one makes
    	// getIdentifier return 0, findViewById return null, and the height assignment throw.
    	for(int i = 0; i < 9; i++)
    	{
    		for(int j = 0; j < 9; j++)
    		{
    	    	String strId = "pt_" + i + "_" + j;
    			// Ids are looked up by name at runtime because the 81 cell ids are built from the
    			// loop counters and cannot be written as R.id constants inside the loop.
    			int resId = getResources().getIdentifier(strId, "id", getPackageName());
    			ImageView img = findViewById(resId);
    			// The existing LayoutParams object is changed in place. This takes effect because
    			// it runs in onCreate, before the first layout pass; doing the same later would
    			// also need a layout request.
    			img.getLayoutParams().height = nHeight;
    			img.getLayoutParams().width  = nWidth;
    		}
    	}

    	// The field number matches the number in the raw resource the handlers pick for that cell,
    	// e.g. imgSwitch04 is cell pt_7_1, which plays switch04_radar_on. The cells are in grid
    	// order, not in switch order.
    	imgSwitch01 = findViewById(R.id.pt_0_1);
    	imgSwitch02 = findViewById(R.id.pt_0_5);
    	imgSwitch03 = findViewById(R.id.pt_5_5);
    	imgSwitch04 = findViewById(R.id.pt_7_1);
    	imgSwitch05 = findViewById(R.id.pt_1_1);
    	imgSwitch06 = findViewById(R.id.pt_8_1);
    	imgSwitch07 = findViewById(R.id.pt_5_2);
    	imgSwitch08 = findViewById(R.id.pt_1_5);
    	imgSwitch09 = findViewById(R.id.pt_6_5);
    	imgSwitch10 = findViewById(R.id.pt_0_2);
    	imgSwitch11 = findViewById(R.id.pt_6_2);
    	imgSwitch12 = findViewById(R.id.pt_2_5);
    	imgSwitch13 = findViewById(R.id.pt_1_2);
    	imgSwitch14 = findViewById(R.id.pt_3_5);
    	imgSwitch15 = findViewById(R.id.pt_7_5);
    	imgSwitch16 = findViewById(R.id.pt_7_2);
    	imgSwitch17 = findViewById(R.id.pt_2_2);
    	imgSwitch18 = findViewById(R.id.pt_8_2);
    	imgSwitch19 = findViewById(R.id.pt_8_5);
    	imgSwitch20 = findViewById(R.id.pt_3_2);
    	imgSwitch21 = findViewById(R.id.pt_0_6);
    	imgSwitch22 = findViewById(R.id.pt_5_3);
    	imgSwitch23 = findViewById(R.id.pt_5_6);
    	imgSwitch24 = findViewById(R.id.pt_6_3);
    	imgSwitch25 = findViewById(R.id.pt_1_6);
    	imgSwitch26 = findViewById(R.id.pt_6_6);
    	imgSwitch27 = findViewById(R.id.pt_7_6);
    	imgSwitch28 = findViewById(R.id.pt_2_6);
    	imgSwitch29 = findViewById(R.id.pt_0_3);
    	imgSwitch30 = findViewById(R.id.pt_1_3);
    	imgSwitch31 = findViewById(R.id.pt_7_3);
    	imgSwitch32 = findViewById(R.id.pt_3_6);
    	imgSwitch33 = findViewById(R.id.pt_2_3);
    	imgSwitch34 = findViewById(R.id.pt_8_6);
    	imgSwitch35 = findViewById(R.id.pt_0_7);
    	imgSwitch36 = findViewById(R.id.pt_7_7);
    	imgSwitch37 = findViewById(R.id.pt_8_3);
    	imgSwitch38 = findViewById(R.id.pt_1_7);
    	imgSwitch39 = findViewById(R.id.pt_8_7);
    	imgSwitch40 = findViewById(R.id.pt_3_3);

    	// Only these forty cells get listeners; taps on the other 41 cells of the grid do nothing.
    	imgSwitch01.setOnClickListener(this);
    	imgSwitch02.setOnClickListener(this);
    	imgSwitch03.setOnClickListener(this);
    	imgSwitch04.setOnClickListener(this);
    	imgSwitch05.setOnClickListener(this);
    	imgSwitch06.setOnClickListener(this);
    	imgSwitch07.setOnClickListener(this);
    	imgSwitch08.setOnClickListener(this);
    	imgSwitch09.setOnClickListener(this);
    	imgSwitch10.setOnClickListener(this);
    	imgSwitch11.setOnClickListener(this);
    	imgSwitch12.setOnClickListener(this);
    	imgSwitch13.setOnClickListener(this);
    	imgSwitch14.setOnClickListener(this);
    	imgSwitch15.setOnClickListener(this);
    	imgSwitch16.setOnClickListener(this);
    	imgSwitch17.setOnClickListener(this);
    	imgSwitch18.setOnClickListener(this);
    	imgSwitch19.setOnClickListener(this);
    	imgSwitch20.setOnClickListener(this);
    	imgSwitch21.setOnClickListener(this);
    	imgSwitch22.setOnClickListener(this);
    	imgSwitch23.setOnClickListener(this);
    	imgSwitch24.setOnClickListener(this);
    	imgSwitch25.setOnClickListener(this);
    	imgSwitch26.setOnClickListener(this);
    	imgSwitch27.setOnClickListener(this);
    	imgSwitch28.setOnClickListener(this);
    	imgSwitch29.setOnClickListener(this);
    	imgSwitch30.setOnClickListener(this);
    	imgSwitch31.setOnClickListener(this);
    	imgSwitch32.setOnClickListener(this);
    	imgSwitch33.setOnClickListener(this);
    	imgSwitch34.setOnClickListener(this);
    	imgSwitch35.setOnClickListener(this);
    	imgSwitch36.setOnClickListener(this);
    	imgSwitch37.setOnClickListener(this);
    	imgSwitch38.setOnClickListener(this);
    	imgSwitch39.setOnClickListener(this);
    	imgSwitch40.setOnClickListener(this);
    	// Long-press handling is attached separately from taps, and onLongClick returns true, so a
    	// long press shows the dialog without also playing the sound.
    	imgSwitch01.setOnLongClickListener(this);
    	imgSwitch02.setOnLongClickListener(this);
    	imgSwitch03.setOnLongClickListener(this);
    	imgSwitch04.setOnLongClickListener(this);
    	imgSwitch05.setOnLongClickListener(this);
    	imgSwitch06.setOnLongClickListener(this);
    	imgSwitch07.setOnLongClickListener(this);
    	imgSwitch08.setOnLongClickListener(this);
    	imgSwitch09.setOnLongClickListener(this);
    	imgSwitch10.setOnLongClickListener(this);
    	imgSwitch11.setOnLongClickListener(this);
    	imgSwitch12.setOnLongClickListener(this);
    	imgSwitch13.setOnLongClickListener(this);
    	imgSwitch14.setOnLongClickListener(this);
    	imgSwitch15.setOnLongClickListener(this);
    	imgSwitch16.setOnLongClickListener(this);
    	imgSwitch17.setOnLongClickListener(this);
    	imgSwitch18.setOnLongClickListener(this);
    	imgSwitch19.setOnLongClickListener(this);
    	imgSwitch20.setOnLongClickListener(this);
    	imgSwitch21.setOnLongClickListener(this);
    	imgSwitch22.setOnLongClickListener(this);
    	imgSwitch23.setOnLongClickListener(this);
    	imgSwitch24.setOnLongClickListener(this);
    	imgSwitch25.setOnLongClickListener(this);
    	imgSwitch26.setOnLongClickListener(this);
    	imgSwitch27.setOnLongClickListener(this);
    	imgSwitch28.setOnLongClickListener(this);
    	imgSwitch29.setOnLongClickListener(this);
    	imgSwitch30.setOnLongClickListener(this);
    	imgSwitch31.setOnLongClickListener(this);
    	imgSwitch32.setOnLongClickListener(this);
    	imgSwitch33.setOnLongClickListener(this);
    	imgSwitch34.setOnLongClickListener(this);
    	imgSwitch35.setOnLongClickListener(this);
    	imgSwitch36.setOnLongClickListener(this);
    	imgSwitch37.setOnLongClickListener(this);
    	imgSwitch38.setOnLongClickListener(this);
    	imgSwitch39.setOnLongClickListener(this);
    	imgSwitch40.setOnLongClickListener(this);
    }
    
    /**
     * Copies raw resource rscId to path + strFileName on external storage and reports success. If
     * the file already exists it returns true without reading or rewriting it, so an earlier copy
     * with the same name is reused as is.
     */
    private boolean copyRaw2Sd(int rscId, String strFileName){
    	boolean bRet = true;
    	
    	// path must already hold the absolute directory set in onCreate; called earlier, this
    	// would resolve relative to the process's working directory.
    	File file = new File(path + strFileName);
    	
    	
    	// check exists.
    	if(file.exists() == false){
    		// The resource is read only when a copy is needed, which avoids reopening it on every
    		// later long press of the same switch.
    		InputStream fIn = getBaseContext().getResources().openRawResource(rscId);
    		byte[] buffer = null;
    		
    		try {
    			// The buffer is sized from available() and filled by one read() call, so the whole
    			// resource is held in memory before anything is written.
    			buffer = new byte[fIn.available()];
    			fIn.read(buffer);
    			fIn.close();
    		} catch (IOException e) {
    			// On a read failure bRet is false, which skips the write block below, and nothing
    			// is created on disk.
    			bRet = false;
    		}
    		
    		if (bRet == true){
    			// mkdirs creates every missing parent directory in one call. Its result is not
    			// checked, so a failure here shows up as the FileNotFoundException caught below.
    			if(new File(path).exists() == false){
    				new File(path).mkdirs();
    			}
    			
    			FileOutputStream save = null;
    			try {
    				// On any write failure the method returns false; the stream is closed and a
    				// partly written file deleted, so the exists() check above does not keep it.
    				save = new FileOutputStream(file);
    				save.write(buffer);
    				save.flush();
    				save.close();
    			} catch (FileNotFoundException e) {
    				// The stream was never opened in this case, so save is still null and there is
    				// nothing to close or delete.
    				bRet = false;
    			} catch (IOException e) {
    				bRet = false;
    				try { save.close(); } catch (IOException e2) { }
    				file.delete();
    			}  
    		}    		
    	}
    	
    	// True means the file is present at path + strFileName, either copied now or already
    	// there.
    	return bRet;
    }
    
    /**
     * Maps a switch view id to its sound, makes sure the sound is on external storage, inserts a
     * media store row flagged as a ringtone, and sets that row as the default ringtone, showing a
     * toast for success or failure.
     */
    private void setRingTone(int nRscId) {
    	File myFile = null;
    	ContentValues values = new ContentValues();
    	
        // Each case pairs a view id with the same raw resource that onClick plays for it. The file
        // name is the resource name plus ".ogg", and the title is the name without the extension.
        switch(nRscId){
        case R.id.pt_0_1:
        	if (copyRaw2Sd(R.raw.switch01_rocket_on, "switch01_rocket_on.ogg")){
        		myFile = new File(path, "switch01_rocket_on.ogg");
            	values.put(MediaStore.MediaColumns.TITLE, "switch01_rocket_on");
            	// Every case records this same fixed SIZE value; it is not measured from the
            	// copied file.
            	values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_1_1:
        	if (copyRaw2Sd(R.raw.switch05_magichand_on, "switch05_magichand_on.ogg")){
        		myFile = new File(path, "switch05_magichand_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch05_magichand_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);        		
        	}
        	break;
        case R.id.pt_7_1:
        	if (copyRaw2Sd(R.raw.switch04_radar_on, "switch04_radar_on.ogg")){
        		myFile = new File(path, "switch04_radar_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch04_radar_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_8_1:
        	if (copyRaw2Sd(R.raw.switch06_camera_on, "switch06_camera_on.ogg")){
        		myFile = new File(path, "switch06_camera_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch06_camera_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_0_2:
        	if (copyRaw2Sd(R.raw.switch10_elec_on, "switch10_elec_on.ogg")){
        		myFile = new File(path, "switch10_elec_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch10_elec_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_1_2:
        	if (copyRaw2Sd(R.raw.switch13_chainarray_on, "switch13_chainarray_on.ogg")){
        		myFile = new File(path, "switch13_chainarray_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch13_chainarray_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_2_2:
        	if (copyRaw2Sd(R.raw.switch17_flash_on, "switch17_flash_on.ogg")){
        		myFile = new File(path, "switch17_flash_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch17_flash_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_3_2:
        	if (copyRaw2Sd(R.raw.switch20_fire_on, "switch20_fire_on.ogg")){
        		myFile = new File(path, "switch20_fire_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch20_fire_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_5_2:
        	if (copyRaw2Sd(R.raw.switch07_parachute_on, "switch07_parachute_on.ogg")){
        		myFile = new File(path, "switch07_parachute_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch07_parachute_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_6_2:
        	if (copyRaw2Sd(R.raw.switch11_scissors_on, "switch11_scissors_on.ogg")){
        		myFile = new File(path, "switch11_scissors_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch11_scissors_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_7_2:
        	if (copyRaw2Sd(R.raw.switch16_winch_on, "switch16_winch_on.ogg")){
        		myFile = new File(path, "switch16_winch_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch16_winch_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_8_2:
        	if (copyRaw2Sd(R.raw.switch18_shield_on, "switch18_shield_on.ogg")){
        		myFile = new File(path, "switch18_shield_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch18_shield_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_0_3:
        	if (copyRaw2Sd(R.raw.switch29_schop_on, "switch29_schop_on.ogg")){
        		myFile = new File(path, "switch29_schop_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch29_schop_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_1_3:
        	if (copyRaw2Sd(R.raw.switch30_magnet_on, "switch30_magnet_on.ogg")){
        		myFile = new File(path, "switch30_magnet_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch30_magnet_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_2_3:
        	if (copyRaw2Sd(R.raw.switch33_crow_on, "switch33_crow_on.ogg")){
        		myFile = new File(path, "switch33_crow_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch33_crow_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_3_3:
        	if (copyRaw2Sd(R.raw.switch40_cosmic_on, "switch40_cosmic_on.ogg")){
        		myFile = new File(path, "switch40_cosmic_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch40_cosmic_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_5_3:
        	if (copyRaw2Sd(R.raw.switch22_hammer_on, "switch22_hammer_on.ogg")){
        		myFile = new File(path, "switch22_hammer_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch22_hammer_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_6_3:
        	if (copyRaw2Sd(R.raw.switch24_medical_on, "switch24_medical_on.ogg")){
        		myFile = new File(path, "switch24_medical_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch24_medical_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_7_3:
        	if (copyRaw2Sd(R.raw.switch31_magnet_on, "switch31_magnet_on.ogg")){
        		myFile = new File(path, "switch31_magnet_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch31_magnet_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_8_3:
        	if (copyRaw2Sd(R.raw.switch37_jayro_on, "switch37_jayro_on.ogg")){
        		myFile = new File(path, "switch37_jayro_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch37_jayro_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_0_5:
        	if (copyRaw2Sd(R.raw.switch02_launcher_on, "switch02_launcher_on.ogg")){
        		myFile = new File(path, "switch02_launcher_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch02_launcher_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_1_5:
        	if (copyRaw2Sd(R.raw.switch08_chainsaw_on, "switch08_chainsaw_on.ogg")){
        		myFile = new File(path, "switch08_chainsaw_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch08_chainsaw_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_2_5:
        	if (copyRaw2Sd(R.raw.switch12_beat_on, "switch12_beat_on.ogg")){
        		myFile = new File(path, "switch12_beat_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch12_beat_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_3_5:
        	if (copyRaw2Sd(R.raw.switch14_smoke_on, "switch14_smoke_on.ogg")){
        		myFile = new File(path, "switch14_smoke_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch14_smoke_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_5_5:
        	if (copyRaw2Sd(R.raw.switch03_drill_on, "switch03_drill_on.ogg")){
        		myFile = new File(path, "switch03_drill_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch03_drill_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_6_5:
        	if (copyRaw2Sd(R.raw.switch09_hopping_on, "switch09_hopping_on.ogg")){
        		myFile = new File(path, "switch09_hopping_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch09_hopping_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_7_5:
        	if (copyRaw2Sd(R.raw.switch15_spike_on, "switch15_spike_on.ogg")){
        		myFile = new File(path, "switch15_spike_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch15_spike_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_8_5:
        	if (copyRaw2Sd(R.raw.switch19_gatling_on, "switch19_gatling_on.ogg")){
        		myFile = new File(path, "switch19_gatling_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch19_gatling_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_0_6:
        	if (copyRaw2Sd(R.raw.switch21_stealth_on, "switch21_stealth_on.ogg")){
        		myFile = new File(path, "switch21_stealth_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch21_stealth_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_1_6:
        	if (copyRaw2Sd(R.raw.switch25_pen_on, "switch25_pen_on.ogg")){
        		myFile = new File(path, "switch25_pen_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch25_pen_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_2_6:
        	if (copyRaw2Sd(R.raw.switch28_hand_on, "switch28_hand_on.ogg")){
        		myFile = new File(path, "switch28_hand_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch28_hand_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_3_6:
        	if (copyRaw2Sd(R.raw.switch32_frieze_on, "switch32_frieze_on.ogg")){
        		myFile = new File(path, "switch32_frieze_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch32_frieze_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_5_6:
        	if (copyRaw2Sd(R.raw.switch23_water_on, "switch23_water_on.ogg")){
        		myFile = new File(path, "switch23_water_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch23_water_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_6_6:
        	if (copyRaw2Sd(R.raw.switch26_wheel_on, "switch26_wheel_on.ogg")){
        		myFile = new File(path, "switch26_wheel_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch26_wheel_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_7_6:
        	if (copyRaw2Sd(R.raw.switch27_screw_on, "switch27_screw_on.ogg")){
        		myFile = new File(path, "switch27_screw_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch27_screw_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_8_6:
        	if (copyRaw2Sd(R.raw.switch34_board_on, "switch34_board_on.ogg")){
        		myFile = new File(path, "switch34_board_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch34_board_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_0_7:
        	if (copyRaw2Sd(R.raw.switch35_giantfoot_on, "switch35_giantfoot_on.ogg")){
        		myFile = new File(path, "switch35_giantfoot_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch35_giantfoot_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_1_7:
        	if (copyRaw2Sd(R.raw.switch38_net_on, "switch38_net_on.ogg")){
        		myFile = new File(path, "switch38_net_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch38_net_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_7_7:
        	if (copyRaw2Sd(R.raw.switch36_aero_on, "switch36_aero_on.ogg")){
        		myFile = new File(path, "switch36_aero_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch36_aero_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        case R.id.pt_8_7:
        	if (copyRaw2Sd(R.raw.switch39_stamper_on, "switch39_stamper_on.ogg")){
        		myFile = new File(path, "switch39_stamper_on.ogg");
        		values.put(MediaStore.MediaColumns.TITLE, "switch39_stamper_on");
        		values.put(MediaStore.MediaColumns.SIZE, 86016);
        	}
        	break;
        }
        
        // myFile stays null either when copyRaw2Sd failed or when the id matched no case, and both
        // report "Set Error" without touching the media store.
        if(myFile == null){
        	Toast.makeText(this, "Set Error", Toast.LENGTH_LONG).show();
        } else {
        	// DATA stores the absolute file path, which ties the new media row to the file copied
        	// by copyRaw2Sd.
        	values.put(MediaStore.MediaColumns.DATA, myFile.getAbsolutePath());
        	values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        	values.put(MediaStore.Audio.Media.ARTIST, "Kamen Rider Fourze");
        	// IS_RINGTONE marks the row as a ringtone so ringtone pickers can list it, besides it
        	// being set as the default below.
        	values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        	// getContentUriForPath returns the external audio table for paths under the external
        	// storage root and the internal one otherwise; since path is built on the external
        	// root in onCreate, the row goes into the external table.
        	Uri uri = MediaStore.Audio.Media.getContentUriForPath(myFile.getAbsolutePath());
            Uri newUri = this.getContentResolver().insert( uri, values ) ;
            // insert() returns null when the provider refuses the row, e.g. for a file it holds
            // already; the default ringtone is then left as it is.
            if (newUri == null) {
            	Toast.makeText(this, "Set Error", Toast.LENGTH_LONG).show();
            	return;
            }
        	// Writes the new row's URI as the system default ringtone; changing it requires the
        	// app to hold the permission to write system settings.
        	RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);

            // Success is only reported after both the insert and the default-ringtone write have
            // run.
            Toast.makeText(this, "Ringtone Set OK!!", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Stores the pressed view's id and opens a confirmation dialog. setRingTone only runs if the
     * positive button is chosen; the dialog title asks for confirmation and the message asks
     * whether to set the sound as the ringtone.
     */
    public boolean onLongClick(View v) {
    	// The id is kept in a field, not a local variable, because the button callback below runs
    	// after this method has returned.
    	nSelectRscId = v.getId();
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
        alertDialogBuilder.setTitle("確認");
        alertDialogBuilder.setMessage("着信音に設定しますか？");
 
        // The positive button reads nSelectRscId when it is pressed, not when the dialog was
        // built.
        alertDialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setRingTone(nSelectRscId);
            }
        });
 
        // The negative button only closes the dialog, which leaves the ringtone unchanged.
        alertDialogBuilder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
 
        // Cancelable lets the back key close the dialog, with the same outcome as the negative
        // button.
        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

		// Returning true marks the long press as handled, which stops the click listener from also
		// firing for the same touch.
		return true;
    }
    
	/**
	 * Plays the sound for the tapped switch. It looks up the raw resource by view id, stops and
	 * releases any earlier player, then creates and starts a new one, so a new tap cuts off a
	 * sound that is still playing.
	 */
	public void onClick(View v) {
		// The switch below covers every id registered in setLayout, so for the forty switch cells
		// sndId is always set to a raw resource before use.
		int sndId = 0;
		switch(v.getId()){
		case R.id.pt_0_1:
			sndId = R.raw.switch01_rocket_on;
			break;
		case R.id.pt_1_1:
			sndId = R.raw.switch05_magichand_on;
			break;
		case R.id.pt_7_1:
			sndId = R.raw.switch04_radar_on;
			break;
		case R.id.pt_8_1:
			sndId = R.raw.switch06_camera_on;
			break;
		case R.id.pt_0_2:
			sndId = R.raw.switch10_elec_on;
			break;
		case R.id.pt_1_2:
			sndId = R.raw.switch13_chainarray_on;
			break;
		case R.id.pt_2_2:
			sndId = R.raw.switch17_flash_on;
			break;
		case R.id.pt_3_2:
			sndId = R.raw.switch20_fire_on;
			break;
		case R.id.pt_5_2:
			sndId = R.raw.switch07_parachute_on;
			break;
		case R.id.pt_6_2:
			sndId = R.raw.switch11_scissors_on;
			break;
		case R.id.pt_7_2:
			sndId = R.raw.switch16_winch_on;
			break;
		case R.id.pt_8_2:
			sndId = R.raw.switch18_shield_on;
			break;
		case R.id.pt_0_3:
			sndId = R.raw.switch29_schop_on;
			break;
		case R.id.pt_1_3:
			sndId = R.raw.switch30_magnet_on;
			break;
		case R.id.pt_2_3:
			sndId = R.raw.switch33_crow_on;
			break;
		case R.id.pt_3_3:
			sndId = R.raw.switch40_cosmic_on;
			break;
		case R.id.pt_5_3:
			sndId = R.raw.switch22_hammer_on;
			break;
		case R.id.pt_6_3:
			sndId = R.raw.switch24_medical_on;
			break;
		case R.id.pt_7_3:
			sndId = R.raw.switch31_magnet_on;
			break;
		case R.id.pt_8_3:
			sndId = R.raw.switch37_jayro_on;
			break;
		case R.id.pt_0_5:
			sndId = R.raw.switch02_launcher_on;
			break;
		case R.id.pt_1_5:
			sndId = R.raw.switch08_chainsaw_on;
			break;
		case R.id.pt_2_5:
			sndId = R.raw.switch12_beat_on;
			break;
		case R.id.pt_3_5:
			sndId = R.raw.switch14_smoke_on;
			break;
		case R.id.pt_5_5:
			sndId = R.raw.switch03_drill_on;
			break;
		case R.id.pt_6_5:
			sndId = R.raw.switch09_hopping_on;
			break;
		case R.id.pt_7_5:
			sndId = R.raw.switch15_spike_on;
			break;
		case R.id.pt_8_5:
			sndId = R.raw.switch19_gatling_on;
			break;
		case R.id.pt_0_6:
			sndId = R.raw.switch21_stealth_on;
			break;
		case R.id.pt_1_6:
			sndId = R.raw.switch25_pen_on;
			break;
		case R.id.pt_2_6:
			sndId = R.raw.switch28_hand_on;
			break;
		case R.id.pt_3_6:
			sndId = R.raw.switch32_frieze_on;
			break;
		case R.id.pt_5_6:
			sndId = R.raw.switch23_water_on;
			break;
		case R.id.pt_6_6:
			sndId = R.raw.switch26_wheel_on;
			break;
		case R.id.pt_7_6:
			sndId = R.raw.switch27_screw_on;
			break;
		case R.id.pt_8_6:
			sndId = R.raw.switch34_board_on;
			break;
		case R.id.pt_0_7:
			sndId = R.raw.switch35_giantfoot_on;
			break;
		case R.id.pt_1_7:
			sndId = R.raw.switch38_net_on;
			break;
		case R.id.pt_7_7:
			sndId = R.raw.switch36_aero_on;
			break;
		case R.id.pt_8_7:
			sndId = R.raw.switch39_stamper_on;
			break;
		}
		
		// The old player is reset and released before it is replaced, so each tap leaves only one
		// player alive.
		if (mp_select != null){
			mp_select.reset();
			mp_select.release();
		}
		// MediaPlayer.create returns a player that is already prepared, which is why start() can
		// follow it directly.
		mp_select = MediaPlayer.create(CosmicActivity.this, sndId);
		// No completion listener is set; the player stays alive after playback ends, until the
		// next tap or onDestroy releases it.
		mp_select.start();
	}
}
