/*
 * A settings dialog for the board that reads and writes the local SQLite database
 * "db_baseballboard" and pushes each change straight into static state on MainActivity and Hriste.
 * onCreate opens the database and wires the player-size slider, the full-size checkbox, the
 * navigation buttons, the team buttons and the field toggles. It then calls initTymy and
 * initBarvy, which fill the team names and color swatches from single-row settings tables. Most
 * changes are made visible by programmatically clicking MainActivity.btnMainRefresh. The database
 * handle is opened in onCreate and closed in onStop.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class EditDialog extends Dialog {

	/**
	 * Opened in onCreate and closed in onStop, so every listener below that queries or updates it
	 * relies on running between those two calls.
	 */
	private SQLiteDatabase db;
	/**
	 * Public static so other classes can reach these views; they point at the views of the most
	 * recently created dialog.
	 */
	public static TextView twEditTeam1, twEditTeam2, decolorteam1,
			decolorteam2;
	/**
	 * The three toggles act as one exclusive group through tbtnClick.
	 */
	ToggleButton tbtnFotbal,tbtnFotbalPulka,tbtnFotbalPenalta;
	/**
	 * Swatch buttons whose background shows the color stored for each drawing tool.
	 */
	public static ImageButton imgbtnBarvaArea, imgbtnBarvaCtverecek, imgbtnBarvaCara,
			imgbtnBarvaSipkaPlna, imgbtnBarvaText,imgbtnBarvaTuzka,imgbtnBarvaSipkaPrerusovana;
	ImageView imgviewArea, imgviewCtverecek, imgviewCara, imgviewSipkaPlna,
			imgviewText,imgviewTuzka, imgviewSipkaPrerusovana;
	private Activity activity;

	/**
	 * The activity is kept for resources, for opening the database and as the parent of the child
	 * dialogs.
	 */
	public EditDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tohle schová nadpis ... hezčí
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_edit);
		// The VelikostHracu, Tym1Nastaveni, Tym2Nastaveni and NastaveniBarvy tables are queried
		// but not created here, so they must already exist in this database.
		db = activity.openOrCreateDatabase("db_baseballboard",
				activity.MODE_PRIVATE, null);

		final SeekBar sb = findViewById(R.id.sbPlayerSize);
		// velikost hráče je progress + 12
		sb.setMax(24);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int change = seekBar.getProgress();
				// Example: progress 12 gives a size of 24, and progress 0 gives 12.
				int velikost = change + 12;
				// The UPDATE has no WHERE clause, so it sets every row; the table is read back as
				// a single row.
				db.execSQL("UPDATE VelikostHracu SET velikost = "
						+ velikost);

				Hriste.playerSize = velikost;
				// The ball is decoded fresh from the resource each time, so scaling always starts
				// from the original image; size 24 gives a 34x34 ball.
				Hriste.bmMicek = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.micek2);
				// naškáluje míček podle velikosti hráče
				Hriste.bmMicek = Bitmap.createScaledBitmap(
						Hriste.bmMicek, velikost + 10, velikost + 10,
						false);

				// The main screen redraws with the new size only because its refresh button is
				// clicked here.
				MainActivity.btnMainRefresh.performClick();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

      //nastavení progressu
		Cursor cursor = db.rawQuery("SELECT * FROM VelikostHracu", null);
		// Assumes the table has at least one row; on an empty table the getInt below throws.
		cursor.moveToFirst();
		// A stored size of 24 maps back to progress 12.
		sb.setProgress(cursor.getInt(cursor.getColumnIndex("velikost")) - 12);
		cursor.close();

		Button btnDESizeReset = findViewById(R.id.btnDESizeReset);
		btnDESizeReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reset writes size 24, but the ball is scaled to a fixed 35 pixels rather
				// than the slider's size + 10 formula.
				db.execSQL("UPDATE VelikostHracu SET velikost = 24");
				Hriste.playerSize = 24;
				Hriste.bmMicek = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.micek2);
				// naškáluje míček podle výchozí velikosti hráče
				Hriste.bmMicek = Bitmap.createScaledBitmap(
						Hriste.bmMicek, 35, 35, false);
				// 12 is the progress matching size 24. onProgressChanged is empty and this is not
				// a touch, so this call does not write the database again.
				sb.setProgress(12);
				MainActivity.btnMainRefresh.performClick();

			}
		});

		CheckBox chckBoxFullsize = findViewById(R.id.chckboxDEFullsize);
		// The checkbox starts from the current static flag; the listener only changes the flag and
		// the scale type and writes nothing to the database.
		if (MainActivity.fullSize == true) {
			chckBoxFullsize.setChecked(true);
		}
		chckBoxFullsize
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// FIT_XY stretches the field image to fill the view, while FIT_CENTER
						// keeps its aspect ratio.
						if (isChecked) {
							// změnim kresleni
							 MainActivity.imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_XY);
							MainActivity.fullSize = true;
						} else {
							MainActivity.imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_CENTER);
							MainActivity.fullSize = false;
						}
					}
				});

		
		Button btnDEOrientation = findViewById(R.id.btnDEOrientation);
		btnDEOrientation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any orientation value other than 1 is passed to OrientationDialog as 2.
				if(MainActivity.Orientation==1){
					new OrientationDialog(activity,1).show();
				}else{
					new OrientationDialog(activity,2).show();
				}
			}
		});
		
		Button btnDialogEditBck = findViewById(R.id.btnDialogEditBck);
		btnDialogEditBck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button btnDEVideo = findViewById(R.id.btnDEVideo);
		btnDEVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Video and gallery selection are delegated to MainActivity's own buttons, and
				// this dialog then closes.
				MainActivity.btnVideo.performClick();
				dismiss();
			}
		});
		
		Button btnDEHristeZGal = findViewById(R.id.btnDEHristeZGal);
		btnDEHristeZGal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.btnGallery.performClick();
				dismiss();
			}
		});
		
		decolorteam1 = findViewById(R.id.decolorteam1);
		decolorteam2 = findViewById(R.id.decolorteam2);
		twEditTeam1 = findViewById(R.id.twEditTeam1);
		twEditTeam2 = findViewById(R.id.twEditTeam2);

		Button btnEditTeam1 = findViewById(R.id.btnEditTeam1);
		Button btnEditTeam2 = findViewById(R.id.btnEditTeam2);

		btnEditTeam1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new TeamDialog(activity, 1).show();

			}
		});
		btnEditTeam2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new TeamDialog(activity, 2).show();

			}
		});
		
		tbtnFotbal = findViewById(R.id.detbtnFotbal);
		tbtnFotbalPulka = findViewById(R.id.detbtnFotbalPulka);
		tbtnFotbalPenalta = findViewById(R.id.detbtnFotbalPenalta);
		
		// Only the transition to checked calls tbtnClick. The unchecking that tbtnClick itself
		// performs arrives here with isChecked false and is ignored.
		tbtnFotbal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true){
					tbtnClick("fotbal");
				}			
			}
		});
		tbtnFotbalPulka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true){
					tbtnClick("fotbalpulka");
				}
			}
		});
		tbtnFotbalPenalta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true){
					tbtnClick("fotbalpenalta");
				}
			}
		});

		
		// These lookups must run before initBarvy, which colors the swatches and attaches
		// listeners to them.
		imgviewSipkaPlna= findViewById(R.id.imgviewSipka);
		imgviewSipkaPrerusovana= findViewById(R.id.imgviewSipkaPrerusovana);
		imgviewCara= findViewById(R.id.imgviewCara);
		imgviewTuzka= findViewById(R.id.imgviewTuzka);
		imgviewCtverecek= findViewById(R.id.imgviewCtverecek);
		imgviewText= findViewById(R.id.imgviewText);
		imgviewArea= findViewById(R.id.imgviewArea);
		
		imgbtnBarvaSipkaPlna = findViewById(R.id.imgbtnBarvaSipka);
		imgbtnBarvaSipkaPrerusovana = findViewById(R.id.imgbtnBarvaSipkaPrerusovana);
		imgbtnBarvaCara = findViewById(R.id.imgbtnBarvaCara);
		imgbtnBarvaTuzka = findViewById(R.id.imgbtnBarvaTuzka);
		imgbtnBarvaCtverecek = findViewById(R.id.imgbtnBarvaCtverecek);
		imgbtnBarvaText = findViewById(R.id.imgbtnBarvaText);
		imgbtnBarvaArea = findViewById(R.id.imgbtnBarvaArea);

		initTymy();
		initBarvy();

	}

	public void initTymy() {
		// Each team table is read as one row, and only its "nazev" column is shown.
		Cursor cursor = db.rawQuery("SELECT * FROM Tym1Nastaveni", null);
		cursor.moveToFirst();
		String nazev = cursor.getString(cursor.getColumnIndex("nazev"));
		twEditTeam1.setText(nazev);
		cursor.close();

		cursor = db.rawQuery("SELECT * FROM Tym2Nastaveni", null);
		cursor.moveToFirst();
		String nazev2 = cursor.getString(cursor.getColumnIndex("nazev"));
		twEditTeam2.setText(nazev2);
		cursor.close();
	}

	/**
	 * Colors come from the single NastaveniBarvy row, one column per tool plus pHrac1 and pHrac2
	 * for the teams. Each stored value must be a string that Color.parseColor accepts, such as
	 * "#RRGGBB", or it throws IllegalArgumentException.
	 */
	public void initBarvy() {
		Cursor cursor = db.rawQuery("SELECT * FROM NastaveniBarvy", null);
		cursor.moveToFirst();
		imgbtnBarvaSipkaPlna.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pSipka"))));
		imgbtnBarvaSipkaPrerusovana.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pSipkaPrerusovana"))));
		imgbtnBarvaCara.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pCara"))));
		imgbtnBarvaTuzka.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pTuzka"))));
		imgbtnBarvaCtverecek.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pCtverecek"))));
		imgbtnBarvaText.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pText"))));
		imgbtnBarvaArea.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pArea"))));
		
		decolorteam1.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pHrac1"))));
		decolorteam2.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("pHrac2"))));
		cursor.close();
		
		// The tool image and its swatch open the same picker, each keyed by the NastaveniBarvy
		// column name used above for that tool.
		imgviewSipkaPlna.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipka", true).show();
			}
		});
		imgbtnBarvaSipkaPlna.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipka", true).show();
			}
		});

		imgviewSipkaPrerusovana.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipkaPrerusovana", true).show();
			}
		});
		imgbtnBarvaSipkaPrerusovana.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipkaPrerusovana", true).show();
			}
		});

		imgviewCara.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCara", true).show();
			}
		});
		imgbtnBarvaCara.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCara", true).show();
			}
		});
	
		imgviewTuzka.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pTuzka", true).show();
			}
		});
		imgbtnBarvaTuzka.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pTuzka", true).show();
			}
		});
		
		imgviewCtverecek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCtverecek", true).show();
			}
		});
		imgbtnBarvaCtverecek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCtverecek", true).show();
			}
		});
	
		imgviewText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pText", true).show();
			}
		});
		imgbtnBarvaText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pText", true).show();
			}
		});
	
		imgviewArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pArea", true).show();
			}
		});
		imgbtnBarvaArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pArea", true).show();
			}
		});
		

		// The team color labels open the picker for the pHrac1 and pHrac2 columns.
		decolorteam1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pHrac1", true).show();
			}
		});
		decolorteam2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pHrac2", true).show();
			}
		});

	}

	/**
	 * Unchecks all three toggles, then picks the field bitmap by key and rechecks only the
	 * matching toggle. An unknown key loads the default hriste image with no toggle checked.
	 */
	public void tbtnClick(String typHriste){
		//nejdriv vsem zhasnu
		tbtnFotbal.setChecked(false);
		tbtnFotbalPulka.setChecked(false);
		tbtnFotbalPenalta.setChecked(false);
		
		Bitmap bitmapHriste;
		try{
			if (typHriste.equals("fotbal")) {
				bitmapHriste = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.hriste);
				//rozsvítím tlacitko
				tbtnFotbal.setChecked(true);
			} else if (typHriste.equals("fotbalpulka")) {
				bitmapHriste = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.hriste2);
				//rozsvítím tlacitko
				tbtnFotbalPulka.setChecked(true);
			} else if (typHriste.equals("fotbalpenalta")) {
				bitmapHriste = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.hriste3);
				//rozsvítím tlacitko
				tbtnFotbalPenalta.setChecked(true);
			}else{
				bitmapHriste = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.hriste);
			}

		}catch(Exception e){
			bitmapHriste = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.hriste);
		}
		
		// In orientation 2 the field is rotated 270 degrees, so a W x H image becomes H x W.
		if (MainActivity.Orientation == 2) {
			Matrix matrix = new Matrix();// rotate the image by 270
			matrix.postRotate(270);
			// rotation of the image
			bitmapHriste = Bitmap.createBitmap(bitmapHriste, 0, 0,
					bitmapHriste.getWidth(), bitmapHriste.getHeight(), matrix,
					true);
		}
		// Showing a field image turns video mode off, and the refresh click redraws the board over
		// it.
		MainActivity.imgViewPovrch.setImageBitmap(bitmapHriste);
		MainActivity.video=false;
		MainActivity.btnMainRefresh.performClick();
	}

	@Override
	protected void onStop() {
		// The database is closed here and reopened only in onCreate.
		super.onStop();
		db.close();
	}
}
