/*
 * Lets the user pick one sticker from a category and returns it to the calling activity. The
 * category arrives as the intent extra category_name. initData picks that category's header array
 * from resources. For each header it appends StickerObjects built from a matching name array, and
 * it gives each one a numeric id and a folder prefix. The grid shows these stickers under sticky
 * section headers. Tapping a cell reads the sticker's id, name and path back from that cell's
 * views, sends them as RESULT_OK extras and finishes. The close button finishes without setting a
 * result.
 */
package com.evtania.baby.afterlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtania.baby.afterlight.commonhelps.QTSRun;
import com.evtania.baby.afterlight.objects.StickerObject;
import com.evtania.baby.afterlight.stickygridheaders.StickyGridHeadersGridView;
import com.evtania.baby.afterlight.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridStickerAct extends Activity implements View.OnClickListener {

	private ArrayList<String> headerList = null;
	/**
	 * Stickers of the chosen category, filled by initData in header order and then handed to the
	 * grid adapter.
	 */
	private List<StickerObject> arrList = null;
	/**
	 * Section headers of the chosen category, read from a string-array resource; the text of each
	 * entry decides which sticker array is loaded under it.
	 */
	private String[] arrheader;

    private int width;

    private StickyGridHeadersGridView mGridView;
	private ImageButton btnClose;

    static final String TAG = "GridStickerAct";

    /**
     * Shared no-op implementation, so the click handler can call mCallbacks without a null check.
     */
    private static Callbacks sDummyCallbacks = new Callbacks()
    {
        @Override
        public void onItemSelected(int id)
        {
        }
    };

    /**
     * Starts as the no-op instance; the click handler calls it with the tapped grid position
     * before sending the result.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The order matters: getComponents finds the views, setProperties attaches listeners to them
     * and initData sets the grid's adapter, so the last two steps need the views found by the
     * first one.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_item_stickers);

        getComponents();
        setProperties();
        initData();
	}

	/**
	 * Must run after setContentView, since both lookups search the grid_item_stickers layout.
	 */
	private void getComponents() {
		mGridView = findViewById(R.id.gridSticker);
		btnClose = findViewById(R.id.btnClose);
	}

	private void setProperties() {

        width = QTSRun.getWidthDevice(getApplicationContext());
		btnClose.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
                // The sticker's name, path and id are read back from text views inside the tapped
                // cell rather than from arrList, so they match whatever the adapter wrote into
                // that cell.
                String item_name = ((TextView) view.findViewById(R.id.item_nameStick))
                        .getText().toString();
                String file_path = ((TextView) view.findViewById(R.id.item_filepath))
                        .getText().toString();
                // The id text must parse as an int; otherwise Integer.parseInt throws
                // NumberFormatException, and the click ends before any result is set.
                int idSticker = Integer.parseInt(((TextView) view.findViewById(R.id.item_id_Stick))
                        .getText().toString());

                // Receives the grid position, not the sticker id; the two differ because ids carry
                // per-header offsets.
                mCallbacks.onItemSelected(position);

                // The caller reads the choice from the extras id_sticker, item_name and file_path
                // under RESULT_OK; finish then closes the picker, so one tap picks exactly one
                // sticker.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("id_sticker", idSticker);
                resultIntent.putExtra("item_name",item_name);
                resultIntent.putExtra("file_path", file_path);
                setResult(Activity.RESULT_OK,resultIntent);
                finish();
            }
        });
	}

	/**
	 * Chooses the branch by comparing category_name with each known category name, ignoring case.
	 * The extra must be present: a missing one gives null, and the first equalsIgnoreCase call
	 * throws NullPointerException. A name that matches no branch leaves arrList empty, so the grid
	 * shows nothing. At the end the list goes into a sticky-header adapter with the header_item
	 * and item_grid_sticker layouts; the cast to ArrayList holds because arrList was created as an
	 * ArrayList here.
	 */
	private void initData() {
		String category_name = getIntent().getStringExtra("category_name");
		arrList = new ArrayList<StickerObject>();
		headerList = new ArrayList<String>();
		
		// begin: DATES
		if (category_name.equalsIgnoreCase("DATES")) {
			
			arrheader = getResources().getStringArray(
					R.array.arr_header_date);

			// Each header's stickers are appended in one run, so the items of a header are
			// contiguous and follow the order of the header array.
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Birthdays")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mBirthdays);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						// Id = base + index, with bases stepping by 100 per header (100 Birthdays,
						// 200 Days, 300 Due Dates, 400 Months, 500 Weeks, 600 Weeks By Fruit). For
						// example, the third Birthdays name has i = 2 and gets id 102. Ids from
						// different headers stay distinct only while each array holds at most 100
						// names: a 101st Birthdays name would get 200, the same id as the first
						// Days sticker.
						StickerObject obj = new StickerObject(i + 100,
								arrStickerName[i], arrheader[j],
								"DATES/Birthdays/");

						arrList.add(obj);

					}
				}
				// Second header
				else if (arrheader[j].equalsIgnoreCase("Days")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mDays);

					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 200,
								arrStickerName[i], arrheader[j],
								"DATES/Days/");

						arrList.add(obj);

					}
				}
				else if (arrheader[j].equalsIgnoreCase("Due Dates")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mDuedates);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 300,
								arrStickerName[i], arrheader[j],
								"DATES/Due Dates/");

						arrList.add(obj);

					}
				}
				else if (arrheader[j].equalsIgnoreCase("Months")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mMonths);

					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 400,
								arrStickerName[i], arrheader[j],
								"DATES/Months/");

						arrList.add(obj);

					}
				}
				else if (arrheader[j].equalsIgnoreCase("Weeks")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mWeeks);

					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 500,
								arrStickerName[i], arrheader[j],
								"DATES/Weeks/");

						arrList.add(obj);


					}
				}
				else {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mWeeksByFruit);

					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 600,
								arrStickerName[i], arrheader[j],
								"DATES/Weeks By Fruit/");

						arrList.add(obj);

					}
				}
				
			} // end: for
		}
		// end: DATES
		
		// begin: HOLIDAY
		else if (category_name.equalsIgnoreCase("HOLIDAYS")) {
						
			// Holiday ids restart at base 1000 and rise by 100 per header up to 1300 for Happy
			// Holidays, so bases 700 to 900 are never used.
			arrheader = getResources().getStringArray(
					R.array.arr_header_holiday);

			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Christmas Doodles")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mChristmasDoodles);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1000,
								arrStickerName[i], arrheader[j],
								"HOLIDAYS/Christmas Doodles/");

						arrList.add(obj);
					}
				}
				// Second header
				else if (arrheader[j].equalsIgnoreCase("Easter")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mEaster);

					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1100,
								arrStickerName[i], arrheader[j],
								"HOLIDAYS/Easter/");

						arrList.add(obj);
					}
				}
				else if (arrheader[j].equalsIgnoreCase("Halloween")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mHalloween);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1200,
								arrStickerName[i], arrheader[j],
								"HOLIDAYS/Halloween/");

						arrList.add(obj);

					}
				}
				else {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mHappyHolidays);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1300,
								arrStickerName[i], arrheader[j],
								"HOLIDAYS/Happy Holidays/");

						arrList.add(obj);

					}
				}
				
			} // end: for
		}
		//end: HOLIDAY
		
		// begin: FIRSTS
		else if (category_name.equalsIgnoreCase("FIRSTS")) {
			
			// Bases continue at 1400, 1500 and 1600 for the three sections of this category.
			arrheader = getResources().getStringArray(
					R.array.arr_header_First);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Baby Firsts")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mBabyFirsts);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1400,
								arrStickerName[i], arrheader[j],
								"FIRSTS/Baby Firsts/");

						arrList.add(obj);
					}
				}
				// Second header
				else if (arrheader[j].equalsIgnoreCase("Big Kid's Firsts")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mBigKidFirst);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1500,
								arrStickerName[i], arrheader[j],
								"FIRSTS/Big Kids Firsts/");

						arrList.add(obj);
					}
				}
				else  {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mHolidaySport);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1600,
								arrStickerName[i], arrheader[j],
								"FIRSTS/First Holidays and Sports/");

						arrList.add(obj);
					}
				}
			} // end: for
		}
		// end: FIRSTS
		
		// begin: ON THE DAILY
		else if (category_name.equalsIgnoreCase("ON THE DAILY")) {
			
			// Two sections with bases 1700 and 1800; the folder prefix starts with DAILY rather
			// than with the category name.
			arrheader = getResources().getStringArray(
					R.array.arr_header_onthedaily);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Descriptions")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mDescriptions);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1700,
								arrStickerName[i], arrheader[j],
								"DAILY/Descriptions/");

						arrList.add(obj);
					}
				}
				else {
					
					String[] arrStickerName = getResources().getStringArray(
							R.array.mEverydays);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1800,
								arrStickerName[i], arrheader[j],
								"DAILY/Everyday/");

						arrList.add(obj);
					}
				}
				
			} // end: for
		}
		// end: ON THE DAILY
		
		// begin: HUMOUR
		else if (category_name.equalsIgnoreCase("HUMOUR")) {
			
			// Humour sections take bases 1900, 2000 and 2100; any header other than the first two
			// gets the pregnancy array.
			arrheader = getResources().getStringArray(
					R.array.arr_header_humour);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Baby Humour")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mBabyHumour);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 1900,
								arrStickerName[i], arrheader[j],
								"HUMOUR/Baby Humour/");

						arrList.add(obj);
					}
				}
				else if (arrheader[j].equalsIgnoreCase("Giggles")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mGiggles);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2000,
								arrStickerName[i], arrheader[j],
								"HUMOUR/Giggles/");

						arrList.add(obj);
					}
				}
				else  {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mPregnancyHumour);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2100,
								arrStickerName[i], arrheader[j],
								"HUMOUR/Pregnancy Humour/");

						arrList.add(obj);
					}
				}
			} // end: for
		}
		// end: HUMOUR
		
		// begin: BIG KIDS
		else if (category_name.equalsIgnoreCase("BIG KIDS")) {
			
			// Bases 2200 for All Grown Up and 2300 for every other header.
			arrheader = getResources().getStringArray(
					R.array.arr_header_bigkid);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("All Grown Up")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mAllGrownUp);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2200,
								arrStickerName[i], arrheader[j],
								"BIG KIDS/All Grown Up/");

						arrList.add(obj);
					}
				}
				else {
					String[] arrStickerName = getResources().getStringArray(
							R.array.mSayings);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2300,
								arrStickerName[i], arrheader[j],
								"BIG KIDS/Sayings/");

						arrList.add(obj);
					}
				}
				
			} // end: for
		}
		// end: BIG KIDS
		
		// begin: DOODLES
		else if (category_name.equalsIgnoreCase("DOODLES")) {
			
			// Bases 2400 for Doodle Fun and 2500 for every other header.
			arrheader = getResources().getStringArray(
					R.array.arr_header_doodle);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Doodle Fun")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mDoodleFun);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2400,
								arrStickerName[i], arrheader[j],
								"DOODLES/Doodle Fun/");

						arrList.add(obj);
					}
				}
				else {
					String[] arrStickerName = getResources().getStringArray(
							R.array.mPhotoProps);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2500,
								arrStickerName[i], arrheader[j],
								"DOODLES/Photo Props/");

						arrList.add(obj);
					}
				}
				
			} // end: for
		}
		// end: DOODLES
		
		// begin: ANNOUNCEMENTS
		else if (category_name.equalsIgnoreCase("ANNOUNCEMENTS")) {
			
			// Announcement sections take bases 2600, 2700 and 2800.
			arrheader = getResources().getStringArray(
					R.array.arr_header_announcement);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Birth Announcements")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mBirthAnnouncement);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2600,
								arrStickerName[i], arrheader[j],
								"ANNOUNCEMENTS/Birth Announcements/");

						arrList.add(obj);
					}
				}
				// Second header
				else if (arrheader[j].equalsIgnoreCase("Gender Reveal")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mGenderReveal);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2700,
								arrStickerName[i], arrheader[j],
								"ANNOUNCEMENTS/Gender Reveal/");

						arrList.add(obj);
					}
				}
				else  {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mPregnancyAnnoun);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2800,
								arrStickerName[i], arrheader[j],
								"ANNOUNCEMENTS/Pregnancy Announcements/");

						arrList.add(obj);
					}
				}
			} // end: for
		}
		// end: ANNOUNCEMENTS
		
		// begin: FRIENDS AND FAMILIES
		else if (category_name.equalsIgnoreCase("FRIENDS AND FAMILY")) {
			
			// The category matches the text FRIENDS AND FAMILY; the stickers sit under the FRIENDS
			// folder prefix with bases 2900, 3000 and 3100.
			arrheader = getResources().getStringArray(
					R.array.arr_header_friendfamily);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Family")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mFamily);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 2900,
								arrStickerName[i], arrheader[j],
								"FRIENDS/Family/");

						arrList.add(obj);
					}
				}
				// Second header
				else if (arrheader[j].equalsIgnoreCase("Family Fun")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mFamilyFun);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 3000,
								arrStickerName[i], arrheader[j],
								"FRIENDS/Family Fun/");

						arrList.add(obj);
					}
				}
				else  {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mFriends);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 3100,
								arrStickerName[i], arrheader[j],
								"FRIENDS/Friends/");

						arrList.add(obj);
					}
				}
			} // end: for
		}
		// end: FRIENDS AND FAMILIES
		
		// begin: ZODIAC SIGN
		else if (category_name.equalsIgnoreCase("ZODIAC SIGNS")) {
			
			// Last category, with bases 3200 and 3300. Under the 100-names-per-array limit, 3399
			// is the highest id any category produces.
			arrheader = getResources().getStringArray(
					R.array.arr_header_zodiacsign);
			
			for (int j = 0; j < arrheader.length; j++) {
				
				if (arrheader[j].equalsIgnoreCase("Type 1")) {

					String[] arrStickerName = getResources().getStringArray(
							R.array.mType1);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 3200,
								arrStickerName[i], arrheader[j],
								"ZODIAC/Type 1/");

						arrList.add(obj);
					}
				}
				else {
					String[] arrStickerName = getResources().getStringArray(
							R.array.mType2);
					
					for (int i = 0; i < arrStickerName.length; i++) {

						StickerObject obj = new StickerObject(i + 3300,
								arrStickerName[i], arrheader[j],
								"ZODIAC/Type 2/");

						arrList.add(obj);
					}
				}
				
			} // end: for
		}
		// end: ZODIAC SIGN
		

		mGridView.setAdapter(new StickyGridHeadersSimpleArrayAdapter<StickerObject>(
				getApplicationContext(),
				R.layout.header_item, R.layout.item_grid_sticker,
				(ArrayList<StickerObject>) arrList));

	}

    /**
     * Hook told about a tapped cell before the result is sent; it receives the grid position.
     */
    public interface Callbacks
    {
        void onItemSelected(int id);
    }

	/**
	 * Only btnClose is registered with this listener. Closing through it calls finish without
	 * setResult, so the caller gets RESULT_CANCELED and no extras.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			finish();
		}	
	}
}
