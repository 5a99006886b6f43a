package com.evtania.baby.afterlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the sticker categories; the sticker picked in a category's grid goes back to the editor.
 */
public class CategorySticker extends Activity {

	private static final int RESULT_GRID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_sticker);
		ListView listCategory = findViewById(R.id.list_category);
		listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent grid = new Intent(CategorySticker.this, GridStickerAct.class);
				grid.putExtra("category_name", parent.getItemAtPosition(position).toString());
				startActivityForResult(grid, RESULT_GRID);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A closed grid returns to this list; a chosen sticker goes back as it came.
		if (requestCode == RESULT_GRID && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
