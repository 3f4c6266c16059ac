/*
 * Lists past translations from the history table of history.db, newest first, as two-line rows of
 * input and output. Tapping a row reopens MainActivity with that pair under the extras "in" and
 * "out". One cursor backs both the adapter and the click handler.
 */
package com.velvatia.dichtienghan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.velvatia.dichtienghan.R;
import com.velvatia.dichtienghan.Utils;

public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Mới nhất lên đầu
        final Cursor cursor = Utils.Docfiledbfromassets("history.db", this)
                .rawQuery("SELECT rowid AS _id, intext, outtext FROM history ORDER BY rowid DESC", null);
        ListView lvHistory = findViewById(R.id.lvHistory);
        // SimpleCursorAdapter needs a column named _id, hence the rowid alias in the query; intext
        // and outtext fill text1 and text2.
        lvHistory.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"intext", "outtext"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row's list position equals its cursor position. Column 1 is intext and column
                // 2 is outtext, following the SELECT order.
                cursor.moveToPosition(position);
                Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
                intent.putExtra("in", cursor.getString(1));
                intent.putExtra("out", cursor.getString(2));
                startActivity(intent);
            }
        });
    }
}
