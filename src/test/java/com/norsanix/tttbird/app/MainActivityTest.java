/*
 * Drives MainActivity under Robolectric by touching the nine MiniBoardView children of its board
 * grid, and reads each board's state through the view's BoardVM and its model. Launch runs before
 * every test and caches the views by grid position. Tap turns a cell's (x, y) into the pixel
 * centre of that cell and sends it a down and up touch. Most tests first seed boards directly with
 * AddMarking or SetWinner, then make one tap or ProcessMove call so the rules run on the prepared
 * position. Those rules cover which board the next player is sent to, board wins and draws, the
 * overall win or draw, and a new game.
 */
package com.norsanix.tttbird.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanix.tttbird.R;
import com.norsanix.tttbird.app.model.MiniBoardModel;
import com.norsanix.tttbird.app.view.MiniBoardView;
import com.norsanix.tttbird.app.viewmodel.BoardManagerVM;
import com.norsanix.tttbird.app.viewmodel.MiniBoardVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity _activity;
  private TextView _status;
  private MiniBoardView[] _views = new MiniBoardView[9];
  private BoardManagerVM _manager;

  @Before
  public void Launch() {
    this._activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Queued main-looper work runs here so the grid is laid out before its children are read.
    shadowOf(Looper.getMainLooper()).idle();
    this._status = (TextView) this._activity.findViewById(R.id.status_text);
    ViewGroup grid = (ViewGroup) this._activity.findViewById(R.id.board_grid);
    for (int i=0; i<9; i++) {
      this._views[i] = (MiniBoardView) grid.getChildAt(i);
    }
    // The manager is taken from board 0's view; tests call ClearAllBoards and ProcessMove on it
    // and then check the other boards' models.
    this._manager = this._views[0].BoardManager;
  }

  private MiniBoardModel Model(int id) { return this._views[id].BoardVM.GetModel(); }

  /** Touches a board's view down and up at the middle of cell (x, y). */
  private void Tap(int id, int x, int y) {
    // Thirds of the width are used for both axes, since the boards are square: at width 100 a
    // third is 33.3, so cell (2, 0) is touched at (83.3, 16.7).
    float third = this._views[id].getWidth() / 3f;
    float touchX = third * x + third / 2, touchY = third * y + third / 2;
    long now = SystemClock.uptimeMillis();
    this._views[id].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, touchX, touchY, 0));
    this._views[id].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, touchX, touchY, 0));
    // Idling after the touch lets any work the tap posted finish before the assertions run.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void StartShowsStatusAndNineBoardsInAGrid() {
    assertEquals("'X'   Turn!", this._status.getText().toString());
    for (int i=0; i<9; i++) {
      MiniBoardView view = this._views[i];
      // Grid child i has ID i, at column i % 3 and row i / 3; board 5, for example, sits at (2, 1)
      // with left 200 and top 100.
      assertEquals(i, (int) Model(i).GetID());
      assertEquals(i % 3, (int) Model(i).GetBoardPosX());
      assertEquals(i / 3, (int) Model(i).GetBoardPosY());
      // The default screen sums to under 1100 px, so each board is 100 px square.
      assertEquals(100, view.getWidth());
      assertEquals(100, view.getHeight());
      assertEquals((i % 3) * 100, view.getLeft());
      assertEquals((i / 3) * 100, view.getTop());
    }
  }

  @Test
  public void TapsMarkCellsAlternateTurnsAndSendToTheBoard() {
    // X marks cell (2, 0) of board 4, and that cell's position sends O to board x + 3y = 2, which
    // becomes the only playable board.
    Tap(4, 2, 0);
    assertEquals(Marking.X, this._views[4].BoardVM.GetMarking(2, 0));
    assertEquals("'O'   Turn!", this._status.getText().toString());
    for (int i=0; i<9; i++) {
      assertEquals(i == 2, Model(i).GetIsPlayable());
    }

    // A board that is not playable takes no move.
    Tap(4, 0, 0);
    assertEquals(Marking.Undefined, this._views[4].BoardVM.GetMarking(0, 0));

    Tap(2, 2, 0);
    assertEquals(Marking.O, this._views[2].BoardVM.GetMarking(2, 0));
    assertEquals("'X'   Turn!", this._status.getText().toString());

    // A marked cell takes no move either.
    Tap(2, 2, 0);
    assertEquals(Marking.O, this._views[2].BoardVM.GetMarking(2, 0));
    assertEquals("'X'   Turn!", this._status.getText().toString());
  }

  @Test
  public void EachLineWinsTheBoardInItsDirection() {
    // Each row lists three (x, y) cells. The first three share an x and win VerticalCol1 to
    // VerticalCol3, the next three share a y and win HorizontalRow1 to HorizontalRow3, and the
    // last two are the diagonals.
    int[][] lines = { {0,0, 0,1, 0,2}, {1,0, 1,1, 1,2}, {2,0, 2,1, 2,2}, {0,0, 1,0, 2,0},
        {0,1, 1,1, 2,1}, {0,2, 1,2, 2,2}, {0,0, 1,1, 2,2}, {2,0, 1,1, 0,2} };
    GameResultDirection[] directions = { GameResultDirection.VerticalCol1, GameResultDirection.VerticalCol2,
        GameResultDirection.VerticalCol3, GameResultDirection.HorizontalRow1, GameResultDirection.HorizontalRow2,
        GameResultDirection.HorizontalRow3, GameResultDirection.DiagonalRight, GameResultDirection.DiagonalLeft };
    for (int l=0; l<8; l++) {
      // Clearing between lines keeps earlier marks and results out of the next check.
      this._manager.ClearAllBoards();
      int[] line = lines[l];
      this._views[4].BoardVM.AddMarking(Marking.X, line[0], line[1]);
      this._views[4].BoardVM.AddMarking(Marking.X, line[2], line[3]);
      // Two cells are seeded directly, and only the third goes through ProcessMove, which must
      // accept it and decide the board.
      assertTrue(this._manager.ProcessMove(4, line[4], line[5]));
      assertEquals(directions[l], Model(4).GetResult());
      assertEquals(Marking.X, Model(4).GetWinningMark());
    }

    // A full board with no line is a draw.
    this._manager.ClearAllBoards();
    MiniBoardVM board = this._views[4].BoardVM;
    // Laid out as (c % 3, c / 3), the rows read X O X, X O O, O X, leaving (2, 2) empty; whichever
    // mark fills it, no row, column or diagonal completes.
    Marking[] cells = { Marking.X, Marking.O, Marking.X, Marking.X, Marking.O, Marking.O, Marking.O, Marking.X };
    for (int c=0; c<8; c++) {
      board.AddMarking(cells[c], c % 3, c / 3);
    }
    this._manager.ProcessMove(4, 2, 2);
    assertEquals(GameResultDirection.Draw, Model(4).GetResult());
    assertEquals(Marking.Undefined, Model(4).GetWinningMark());
  }

  @Test
  public void WonBoardsFreeTheOthersAndALineOfThemWinsTheGame() {
    this._views[0].BoardVM.AddMarking(Marking.X, 0, 0);
    this._views[0].BoardVM.AddMarking(Marking.X, 0, 1);
    // X completes column 0 of board 0, and cell (0, 2) sends O to board 6.
    Tap(0, 0, 2);
    assertEquals(GameResultDirection.VerticalCol1, Model(0).GetResult());
    assertEquals(Marking.X, Model(0).GetWinningMark());

    // O is sent to board 6, and its move sends X to the decided board 0: every undecided board is free.
    Tap(6, 0, 0);
    for (int i=0; i<9; i++) {
      assertEquals(i != 0, Model(i).GetIsPlayable());
    }

    this._views[3].BoardVM.SetWinner(GameResultDirection.HorizontalRow1, Marking.X);
    this._views[6].BoardVM.AddMarking(Marking.X, 1, 0);
    this._views[6].BoardVM.AddMarking(Marking.X, 1, 1);
    // X completes column 1 of board 6 and now holds boards 0, 3 and 6, the grid's left column, so
    // X wins and all boards close.
    Tap(6, 1, 2);
    assertEquals("'X'   Won!!!", this._status.getText().toString());
    for (int i=0; i<9; i++) {
      assertFalse(Model(i).GetIsPlayable());
    }
  }

  @Test
  public void AllBoardsDecidedWithNoLineIsADraw() {
    // Boards 0 to 7 are decided, in rows X O X, X draw O, O X, with board 8 still open; the drawn
    // board 4 carries no winner.
    Marking[] winners = { Marking.X, Marking.O, Marking.X, Marking.X, Marking.Undefined, Marking.O, Marking.O, Marking.X };
    for (int i=0; i<8; i++) {
      this._views[i].BoardVM.SetWinner(winners[i] == Marking.Undefined ? GameResultDirection.Draw
          : GameResultDirection.HorizontalRow1, winners[i]);
    }
    MiniBoardVM last = this._views[8].BoardVM;
    // The null skips cell (2, 1), so board 8 keeps two empty cells.
    Marking[] cells = { Marking.X, Marking.O, Marking.X, Marking.X, Marking.O, null, Marking.O, Marking.X };
    for (int c=0; c<8; c++) {
      if (cells[c] != null) {
        last.AddMarking(cells[c], c % 3, c / 3);
      }
    }

    // One board is still undecided, so the game goes on.
    Tap(8, 2, 2);
    assertEquals("'O'   Turn!", this._status.getText().toString());

    // X's mark at (2, 2) sent O back to board 8. O fills (2, 1), the board fills with no line, and
    // the won boards form no line, so the game is drawn.
    Tap(8, 2, 1);
    assertEquals(GameResultDirection.Draw, Model(8).GetResult());
    assertEquals("Game is a Draw!", this._status.getText().toString());
    for (int i=0; i<9; i++) {
      assertFalse(Model(i).GetIsPlayable());
    }
  }

  @Test
  public void NewGameClearsEveryBoard() {
    this._views[4].BoardVM.AddMarking(Marking.O, 0, 0);
    this._views[4].BoardVM.AddMarking(Marking.O, 1, 0);
    // X's centre cell (1, 1) sends O to board 4, where O's (2, 0) completes row 0.
    Tap(4, 1, 1);
    Tap(4, 2, 0);
    assertEquals(GameResultDirection.HorizontalRow1, Model(4).GetResult());

    this._activity.findViewById(R.id.new_game).performClick();
    assertEquals("'X'   Turn!", this._status.getText().toString());
    for (int i=0; i<9; i++) {
      assertEquals(GameResultDirection.Undecided, Model(i).GetResult());
      assertEquals(Marking.Undefined, Model(i).GetWinningMark());
      assertTrue(Model(i).GetIsPlayable());
      for (int c=0; c<9; c++) {
        assertEquals(Marking.Undefined, this._views[i].BoardVM.GetMarking(c % 3, c / 3));
      }
    }
    // After the reset, X moves first and board 7 accepts the move.
    Tap(7, 0, 0);
    assertEquals(Marking.X, this._views[7].BoardVM.GetMarking(0, 0));
  }
}
