package com.norsanix.tttbird.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanix.tttbird.R;
import com.norsanix.tttbird.app.view.MiniBoardView;
import com.norsanix.tttbird.app.viewmodel.BoardManagerVM;

/**
 * The game screen: a status line, the nine mini boards in a 3x3 grid and a new game button.
 */
public class MainActivity extends ActionBarActivity {

  private BoardManagerVM _boardManager;         //Runs the game over all nine boards

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    this._boardManager = new BoardManagerVM((TextView) findViewById(R.id.status_text));

    //The grid holds the boards row by row, so board i stands at Y = i / 3 and X = i % 3
    final ViewGroup grid = (ViewGroup) findViewById(R.id.board_grid);
    for (int i=0; i<grid.getChildCount(); i++) {
      MiniBoardView boardView = (MiniBoardView) grid.getChildAt(i);
      boardView.BoardVM = this._boardManager.CreateBoard(i, i / 3, i % 3);
      boardView.BoardManager = this._boardManager;
    }

    findViewById(R.id.new_game).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        _boardManager.ClearAllBoards();
        for (int i=0; i<grid.getChildCount(); i++) {
          grid.getChildAt(i).invalidate();
        }
      }
    });
  }
}
