/*
 * Lets the user pick one of four child slots, shows that slot's stored profile in a form, and on
 * register writes the name, sex, birthday and optional photo through DatabaseHelper, then finishes
 * with the slot number as the result. The fields childNo, selectBirthDay and photBitmap are shared
 * state: the slot dialog, the date picker, the gallery result and setDispData change them, and the
 * register listener reads them. Delete removes the slot's diary rows and then its child row, and
 * reloads the form. The database opened in onCreate stays open for every listener until onDestroy
 * closes it.
 */
package com.calderex.childcareDiary.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Screen for registering a child's profile.
 */
public class ActivityChildEntry extends AbstractMainActivity {
	/**
	 * Sent with the gallery intent and checked in onActivityResult, so only that result is treated
	 * as a picked image.
	 */
	private static final int REQUEST_GALLERY = 1; 	// request code for the gallery picker
	SQLiteDatabase db;
	DatabaseHelper helper;

	/**
	 * The date picker changes this object in place, while setDispData replaces it with the stored
	 * birthday or the current date.
	 */
	Calendar selectBirthDay = Calendar.getInstance();		// selected birthday
	/**
	 * Must stay between "1" and "4", because setDispData subtracts one and uses it to index a
	 * four-entry label array.
	 */
	String childNo = "1";									// selected child number (1-4)

	/**
	 * Holds the picked or loaded photo; while it is non-null, register sets a picture name and
	 * saves the bitmap under it.
	 */
	Bitmap photBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_child_entry);
        super.onCreate(savedInstanceState);

        helper = new DatabaseHelper(this);
        db = helper.getReadableDatabase();

        super.setBackgroundResource(db, R.id.child_entry);

        String wranMsg = "";
        Bundle extras = getIntent().getExtras();
        // The CHILD_NO extra chooses the starting slot; without it the slot stays "1".
        if ( extras != null ) {
        	if ( extras.getString("CHILD_NO") != null ) {
        		childNo = extras.getString("CHILD_NO");
        	}
            wranMsg = extras.getString("WRAN_MSG");
        }

        // show the warning passed in by the caller
		if (!"".equals(wranMsg) && (wranMsg != null) ) {
			// Any non-empty WRAN_MSG shows fixed title and message resources, not the passed text.
			CommonUtil.msgError(this, getString(R.string.child_first_title), getString(R.string.child_first_msg));
		}

		// Fills the form for the chosen slot before fonts and listeners are set up.
		setDispData();

		setFont();

	    // register button
        Button btnEntry = (Button)findViewById(R.id.btn_entry);
        btnEntry.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// On an empty name, checkInputValue has already shown an error, so the screen
				// simply stays open.
				if ( checkInputValue()) {
					EditText edit_child_name = (EditText)findViewById(R.id.edit_child_name);

					RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radiogroup);

			    	ChildItemBean childItemBean = getChildInfoDataBean(childNo, edit_child_name, radioGroup, selectBirthDay);

			    	DatabaseHelper.entryChildData(db, childItemBean);

					// save the photo
					try {
						// The photo is saved after the row is written, so a storage failure only
						// shows a toast while the row keeps its picture name.
						if ( photBitmap != null ) {
							CommonUtil.saveBitmap(getApplicationContext(), photBitmap, childItemBean.getChild_pic_name(), "1", "1");
						}
					}
					// storage not available
					catch ( Exception e) {
						Toast.makeText(ActivityChildEntry.this, R.string.sdcard_err_msg, Toast.LENGTH_SHORT).show();
					}

					Toast.makeText(ActivityChildEntry.this, getString(R.string.entry_comp_msg), Toast.LENGTH_SHORT).show();

					// The caller gets back the slot that was just registered.
					Intent intent = new Intent();
					intent.putExtra("CHILD_NO",childNo );
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			// builds the bean to register from the input fields
			private ChildItemBean getChildInfoDataBean(String child_no, EditText edit_child_name,
					RadioGroup radioGroup, Calendar selectBirthDay) {

				ChildItemBean childItemBean = new ChildItemBean();

				childItemBean.setChild_no(child_no);

				childItemBean.setChild_name(edit_child_name.getText().toString());

				// sex: "1" = boy, "2" = girl
				if ( radioGroup.getCheckedRadioButtonId() == R.id.radio_man) {
					childItemBean.setChild_sei("1");
				} else {
					childItemBean.setChild_sei("2");
				}

				childItemBean.setChild_birthday(CommonUtil.dateCalToStrFormatYYYYMMDD(selectBirthDay));

				// The file name comes from the slot, e.g. slot "2" gives "childNo_2_phot.jpg";
				// with no bitmap the bean's picture name is left unset.
				if ( photBitmap != null ) {
					childItemBean.setChild_pic_name("childNo_" + childNo + "_phot.jpg");
				}

				childItemBean.setChild_no(child_no);
				return childItemBean;

			}

        });

	    // delete button
        Button btn_delete = (Button)findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				AlertDialog.Builder ad = new AlertDialog.Builder(ActivityChildEntry.this);
				ad.setTitle(R.string.delete_ttl);
				ad.setMessage(R.string.child_delete_msg);

		        ad.setPositiveButton(R.string.yes_btn, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface diag,int i) {
						ItemBean itemBean = new ItemBean();
						itemBean.setChild_no(childNo);
						// Diary rows for the slot are deleted before the child row itself;
						// setDispData then reloads the form from the database.
						helper.deleteDiaryData(db, itemBean);
						helper.deleteChildData(db, itemBean);
						setDispData();
						Toast.makeText(ActivityChildEntry.this, R.string.delete_comp_msg, Toast.LENGTH_SHORT).show();
			        }
		        });
		        ad.setNegativeButton(R.string.no_btn, new DialogInterface.OnClickListener() {
			        // Choosing no just closes the dialog.
			        public void onClick(DialogInterface diag,int i) {}
		        });
		        ad.show();
			}
        });

	    // gallery button
        Button btn_gallary = (Button)findViewById(R.id.btn_gallary);
        btn_gallary.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
	            intent.setType("image/*");
	            intent.setAction(Intent.ACTION_GET_CONTENT);
	            // The picked image arrives in onActivityResult with REQUEST_GALLERY.
	            startActivityForResult(intent, REQUEST_GALLERY);
			}
        });

	    // child selection
		TextView text_entry = (TextView)findViewById(R.id.text_entry);
		text_entry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				final CharSequence[] childs = {
						getString(R.string.entry_first_person),
						getString(R.string.entry_second_person),
						getString(R.string.entry_third_person),
						getString(R.string.entry_fourth_person)
				};

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(	ActivityChildEntry.this );
				alertDialogBuilder.setTitle(R.string.select_child);
				alertDialogBuilder.setItems(childs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 0-based list index becomes a 1-based slot, e.g. the third entry
						// gives which = 2 and childNo "3".
						childNo = String.valueOf(which + 1);
						setDispData();
					}
				});
				// The dialog cannot be dismissed with back or an outside touch, so the user must
				// choose a slot.
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.create().show();

			}
		});

	    // birthday selection
		TextView text_brith = (TextView)findViewById(R.id.text_brith);
		text_brith.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker datePicker,
							int setYear, int monthOfYear, int dayOfMonth) {
						// DatePicker and Calendar both count months from 0, so monthOfYear is
						// stored unchanged before the label is redrawn.
						selectBirthDay.set(Calendar.YEAR, setYear);
						selectBirthDay.set(Calendar.MONTH, monthOfYear);
						selectBirthDay.set(Calendar.DATE, dayOfMonth);

				    	TextView datePicker_child1 =(TextView)findViewById(R.id.text_brith);
						datePicker_child1.setText(CommonUtil.dateCalToStrFormatYYYYMMDD2(selectBirthDay));
					}
				};

				// The picker opens on the birthday shown.
				int year = selectBirthDay.get(Calendar.YEAR);
				int month = selectBirthDay.get(Calendar.MONTH);
				int day = selectBirthDay.get(Calendar.DATE);

				DatePickerDialog datePickerDialog=new DatePickerDialog(
						ActivityChildEntry.this,dateSetListener, year, month, day);
				datePickerDialog.show();
			}
		});
    }

	/**
	 * Receives the image picked from the gallery.
	 */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	// resultCode is not checked; a cancelled pick is skipped only when data is null.
    	if ( requestCode == REQUEST_GALLERY ) {
    	    if (data != null) {
    			ImageView image_pic =(ImageView)findViewById(R.id.image_pic);

    	        // A failed conversion sets photBitmap to null and leaves the old image shown, so
    	        // the next register saves no photo.
    	        photBitmap = CommonUtil.convertUriToBitmap(ActivityChildEntry.this , data.getData());
    	        if ( photBitmap == null ) {
    	        	CommonUtil.msgError(this, getString(R.string.gallery_err_ttl), getString(R.string.gallery_err_msg));
    	        } else {
    	        	CommonUtil.setImageView(image_pic, photBitmap);
    	        }
    	    }
    	}

    }
	/**
	 * Loads the selected child's data and shows it.
	 */
	private void setDispData () {
		CharSequence[] childs = {
				getString(R.string.entry_first_person),
				getString(R.string.entry_second_person),
				getString(R.string.entry_third_person),
				getString(R.string.entry_fourth_person)
		};

    	TextView text_entry = (TextView)findViewById(R.id.text_entry);
		EditText edit_child_name = (EditText)findViewById(R.id.edit_child_name);

		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radiogroup);

		TextView datePicker_child =(TextView)findViewById(R.id.text_brith);

		ImageView image_pic =(ImageView)findViewById(R.id.image_pic);

		// Slot "2" labels the header with the second entry plus " >>".
		text_entry.setText(childs[Integer.valueOf(childNo) - 1] + " >>");

		// Cleared first so a photo from the previous slot is never saved under this one.
		photBitmap = null;

		List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db, childNo);

    	// With no stored row the form resets to an empty name, today's date, boy and no image.
    	if ( childItemArray.size() == 0 )  {
    		edit_child_name.setText("");
    		selectBirthDay = Calendar.getInstance();
    		datePicker_child.setText(CommonUtil.dateCalToStrFormatYYYYMMDD2(Calendar.getInstance()));
    		radioGroup.check(R.id.radio_man);
    		image_pic.setImageBitmap(null);
    	} else {
    		// Only the first returned row is shown.
    		ChildItemBean childItemBean = childItemArray.get(0);
    		edit_child_name.setText(childItemBean.getChild_name());
    		// The stored birthday is what a save keeps unless another date is picked.
    		selectBirthDay = CommonUtil.convStringToCal(childItemBean.getChild_birthday());
    		datePicker_child.setText(CommonUtil.dateStrToStrFormatYYYYMMDD(childItemBean.getChild_birthday()));

    		// Any stored value other than "1" checks the girl button.
    		if( "1".equals(childItemBean.getChild_sei()) ) {
    			radioGroup.check(R.id.radio_man);
    		} else {
    			radioGroup.check(R.id.radio_woman);
    		}

			if ( childItemBean.getChild_pic_name() != null ) {
	    		// The loaded bitmap is kept, so registering again without a new pick saves the
	    		// same photo again.
	    		photBitmap = CommonUtil.setPicData(this, image_pic, childItemBean.getChild_pic_name(), "1", "1");
			} else {
				photBitmap = null;
			}
    	}
	}

	/**
	 * Checks that a name has been entered.
	 */
	private boolean checkInputValue () {
		boolean returnFlg = true;

		EditText edit_child_name = (EditText)findViewById(R.id.edit_child_name);
		String childName = edit_child_name.getText().toString();

		// Only a completely empty name is rejected; a name of spaces passes.
		if ( "".equals(childName) ) {
			// Shows a fixed error dialog and makes the method return false.
			CommonUtil.msgError(this, "\u30a8\u30e9\u30fc", "\u540d\u524d\u3092\u5165\u529b\u3057\u3066\u4e0b\u3055\u3044\u3002");
			returnFlg = false;
		}

		return returnFlg;
	}

	/**
	 * Applies the bundled font to the screen's views.
	 */
	private void setFont() {
		// Any failure here, such as a missing font asset, is swallowed, and the remaining views
		// keep their default font.
		try {
			TextView    text_entry = (TextView)findViewById(R.id.text_entry);
			TextView edit_child_name_ttl = (TextView)findViewById(R.id.edit_child_name_ttl);
			EditText edit_child_name = (EditText)findViewById(R.id.edit_child_name);
			TextView text_brith_ttl = (TextView)findViewById(R.id.text_brith_ttl);
			TextView text_brith = (TextView)findViewById(R.id.text_brith);
			TextView radiogroup_ttl = (TextView)findViewById(R.id.radiogroup_ttl);
			RadioButton radio_man = (RadioButton)findViewById(R.id.radio_man);
			RadioButton radio_woman = (RadioButton)findViewById(R.id.radio_woman);
			Button btn_gallary = (Button)findViewById(R.id.btn_gallary);
			Button btn_entry     = (Button)findViewById(R.id.btn_entry);
			Button btn_delete     = (Button)findViewById(R.id.btn_delete);

			Typeface typeface =
					Typeface.createFromAsset(getAssets(), "font.ttf");

			text_entry.setTypeface(typeface);
			edit_child_name_ttl.setTypeface(typeface);
			edit_child_name.setTypeface(typeface);
			text_brith_ttl.setTypeface(typeface);
			text_brith.setTypeface(typeface);
			radiogroup_ttl.setTypeface(typeface);
			radio_man.setTypeface(typeface);
			radio_woman.setTypeface(typeface);
			btn_gallary.setTypeface(typeface);
			btn_entry.setTypeface(typeface);
			btn_delete.setTypeface(typeface);
		} catch(Exception e) {}
	}

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        helper.close();
        // Closing the helper first releases the database the listeners used.
        super.onDestroy();
    }
}
