package com.norsanix.tttbird.app.viewmodel;

import android.widget.TextView;

import com.norsanix.tttbird.app.GameResultDirection;
import com.norsanix.tttbird.app.Marking;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the game over a 3x3 grid of mini boards. The cell picked inside one board sends the next
 * move to the board at that grid position.
 */
public class BoardManagerVM {
  private Map<Integer, MiniBoardVM> _boards;    //All board items by id
  private MiniBoardVM[][] _boardsArray;         //3x3 matrix to hold all board items for easier processing of data
  private TextView _textView;                   //Used to update the main Activity controls when game is won

  private Marking _currentTurn;

  /**
   * Turn and result messages go to this text view, so it must not be null.
   */
  public BoardManagerVM(TextView textView) {
    this._boards = new HashMap<Integer, MiniBoardVM>();
    this._currentTurn = Marking.X;            //Game starts with "X" first
    this._textView = textView;

    this._boardsArray = new MiniBoardVM[3][3];
    for (int x = 0; x < 3; x++) {
      this._boardsArray[x] = new MiniBoardVM[3];
    }
  }

  /**
   * Y comes before X here too. The array is indexed [x][y], like each board's cells.
   */
  public MiniBoardVM CreateBoard(Integer id, Integer boardPosY, Integer boardPosX) {
    MiniBoardVM board = new MiniBoardVM(id, boardPosY, boardPosX);
    this._boards.put(id, board);

    this._boardsArray[boardPosX][boardPosY] = board;

    return board;
  }


  /**
   * Evaluate each request to process a selected box
   * @param id The grid box selected
   * @param xBox X axis position of selected grid box
   * @param yBox Y axis position of selected grid box
   * @return True if the move was processed
   */
  public boolean ProcessMove(Integer id, Integer xBox, Integer yBox) {
    boolean moved = false;
    // The id must belong to a created board; an unknown id gives null here, and the checks below
    // then throw.
    MiniBoardVM miniBoard = this._boards.get(id);

    /*Should we process this selection. When false
    1) If mini board is not playable (i.e. not active/already has a WINNER established)
    2) If selected cell (sub box) of mini board is already marked with "X" or "O" (i.e. not undefined)
    3) If mini board game result is not "Undecided" (i.e. not active/already has a WINNER established)
    */
    if (miniBoard.GetModel().GetIsPlayable() == false ||
        miniBoard.GetMarking(xBox, yBox) != Marking.Undefined ||
        miniBoard.GetModel().GetResult() != GameResultDirection.Undecided) {
      return moved;
    }

    //Fill in selected mini boards marking sub box with current turn's marking (i.e. X or O)
    this._boards.get(id).AddMarking(this._currentTurn, xBox, yBox);
    moved = true;

    //Evaluate this mini boards result. Update mini boards Win marking and result if a winner is found
    this.EvaluateBoard(miniBoard, this._currentTurn);

    //Find out which is the next player playable mini board based on selection made
    MiniBoardVM nextPlayableBoard = null;
    // The next board is the one whose grid position equals the cell just marked. All nine boards
    // must exist for a match to be found.
    for (Map.Entry<Integer, MiniBoardVM> entry : this._boards.entrySet()) {
      MiniBoardVM currentBoard = entry.getValue();
      if (currentBoard.IsPositionEqual(xBox,yBox)) {
        nextPlayableBoard = entry.getValue();
        break;
      }
    }

    //Update the mini boards and mark them as playable or not
    for (Map.Entry<Integer, MiniBoardVM> entry : this._boards.entrySet()) {
      MiniBoardVM currentBoard = entry.getValue();

      //If the next board is already decided, every undecided board becomes playable
      if (nextPlayableBoard.GetModel().GetResult() != GameResultDirection.Undecided) {
        currentBoard.GetModel().SetIsPlayable(currentBoard.GetModel().GetResult() != GameResultDirection.Undecided ? false : true);
      } else {
        currentBoard.GetModel().SetIsPlayable(currentBoard == nextPlayableBoard ? true : false);
      }
    }

    //Evaluate all mini boards for possible winning combination
    if (!EvaluateAllBoards()) {
      if (this._currentTurn == Marking.X) {
        this._currentTurn = Marking.O;
        this._textView.setText("'O'   Turn!");
      } else {
        this._currentTurn = Marking.X;
        this._textView.setText("'X'   Turn!");
      }
    }

    return moved;
  }

  /**
   * Resets cells, results and playability on every board, and hands the first move back to X.
   */
  public void ClearAllBoards() {
    for (Map.Entry<Integer, MiniBoardVM> entry : this._boards.entrySet()) {
      MiniBoardVM currentBoard = entry.getValue();
      currentBoard.ClearBoard();
    }

    this._currentTurn = Marking.X;
    this._textView.setText("'X'   Turn!");
  }

 /**
  * Reads mini board state to evaluate if a winner exists for X or O
  * @param board The mini board to evaluate
  * @param mark The current players turn and the marking to evaluate as a winner (i.e. X or O)
  */
 private void EvaluateBoard(MiniBoardVM board, Marking mark) {

    // In grid[x][y], a fixed first index is a column and a fixed second index is a row.
    Marking[][] grid = board.GetModel().GetBox();

    //Check VERTICAL
    if (EvaluateWinner(grid[0][0], grid[0][1],grid[0][2])) {
      // The mover is credited, since only the mark just placed can complete a new line.
      board.SetWinner(GameResultDirection.VerticalCol1, mark);
    }
    else if (EvaluateWinner(grid[1][0], grid[1][1],grid[1][2])) {
      board.SetWinner(GameResultDirection.VerticalCol2, mark);
    }
    else if (EvaluateWinner(grid[2][0], grid[2][1],grid[2][2])) {
      board.SetWinner(GameResultDirection.VerticalCol3, mark);
    }
    //Check HORIZONTAL
    else if (EvaluateWinner(grid[0][0], grid[1][0],grid[2][0])) {
      board.SetWinner(GameResultDirection.HorizontalRow1, mark);
    }
    else if (EvaluateWinner(grid[0][1], grid[1][1],grid[2][1])) {
      board.SetWinner(GameResultDirection.HorizontalRow2, mark);
    }
    else if (EvaluateWinner(grid[0][2], grid[1][2],grid[2][2])) {
      board.SetWinner(GameResultDirection.HorizontalRow3, mark);
    }
    //Check DIAGONAL
    else if (EvaluateWinner(grid[0][0], grid[1][1],grid[2][2])) {
      board.SetWinner(GameResultDirection.DiagonalRight, mark);
    }
    else if (EvaluateWinner(grid[2][0], grid[1][1],grid[0][2])) {
      board.SetWinner(GameResultDirection.DiagonalLeft, mark);
    }

    //If game is not won verify that at least one position is still empty
    if (board.GetModel().GetResult() == GameResultDirection.Undecided) {
      Boolean isADraw = true;

      for (int x=0; x<3; x++) {
        for (int y=0; y<3; y++) {

          if (grid[x][y] == Marking.Undefined) {
            isADraw = false;
            // Break leaves only the inner loop, but isADraw is already false, so the result holds.
            break;
          }
        }
      }

      //Game is a Draw if all positions are filled (__not__ undefined), but no combination found for X or O
      if (isADraw) {
        board.SetWinner(GameResultDirection.Draw, Marking.Undefined);
      }
    }

  }

  /**
   * Each mini board's winning mark acts as one cell of the big grid. Drawn boards hold Undefined,
   * so they never form a line.
   */
  private Boolean EvaluateAllBoards() {
    Boolean bWinnerFound = false;

    //Check columns, rows and diagonals of the mini boards
    if (EvaluateWinner(this._boardsArray[0][0].GetModel().GetWinningMark(), this._boardsArray[0][1].GetModel().GetWinningMark(), this._boardsArray[0][2].GetModel().GetWinningMark())) {
      bWinnerFound = true;
      UpdateWinningText(this._boardsArray[0][0].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[1][0].GetModel().GetWinningMark(), this._boardsArray[1][1].GetModel().GetWinningMark(), this._boardsArray[1][2].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[1][0].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[2][0].GetModel().GetWinningMark(), this._boardsArray[2][1].GetModel().GetWinningMark(), this._boardsArray[2][2].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[2][0].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[0][0].GetModel().GetWinningMark(), this._boardsArray[1][0].GetModel().GetWinningMark(), this._boardsArray[2][0].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[0][0].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[0][1].GetModel().GetWinningMark(), this._boardsArray[1][1].GetModel().GetWinningMark(), this._boardsArray[2][1].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[0][1].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[0][2].GetModel().GetWinningMark(), this._boardsArray[1][2].GetModel().GetWinningMark(), this._boardsArray[2][2].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[0][2].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[0][0].GetModel().GetWinningMark(), this._boardsArray[1][1].GetModel().GetWinningMark(), this._boardsArray[2][2].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[0][0].GetModel().GetWinningMark());
    } else if (EvaluateWinner(this._boardsArray[2][0].GetModel().GetWinningMark(), this._boardsArray[1][1].GetModel().GetWinningMark(), this._boardsArray[0][2].GetModel().GetWinningMark())) {
			bWinnerFound = true;
      UpdateWinningText(this._boardsArray[2][0].GetModel().GetWinningMark());
		} else {
      // The whole game is a draw once no board is left undecided.
      Boolean isADraw = true;

      for (int x=0; x<3; x++) {
        for (int y=0; y<3; y++) {

          if (this._boardsArray[x][y].GetModel().GetResult() == GameResultDirection.Undecided) {
            isADraw = false;
            break;
          }
        }
      }

      if (isADraw) {
        bWinnerFound = true;
        UpdateWinningText(Marking.Undefined);
      }
    }

    return bWinnerFound;
  }

  /**
   * Undefined means a draw. The text is set, then every board is locked against further moves.
   */
  private void UpdateWinningText(Marking mark) {
    if (mark == Marking.X) {
      this._textView.setText("'X'   Won!!!");
    } else if (mark == Marking.O) {
      this._textView.setText("'O'   Won!!!");
    } else if (mark == Marking.Undefined) {
      this._textView.setText("Game is a Draw!");
    }

    //Disable all sub-boards/boxes to stop processing requests to a won game
		for (int x=0; x<3; x++) {
			for (int y=0; y<3; y++) {
        this._boardsArray[x][y].GetModel().SetIsPlayable(false);
			}
		}
  }

  private Boolean EvaluateWinner(Marking mark1, Marking mark2, Marking mark3) {
    // Three equal marks that are not Undefined form a line.
    return (mark1 != Marking.Undefined && mark1 == mark2 && mark1 == mark3);
  }
}
