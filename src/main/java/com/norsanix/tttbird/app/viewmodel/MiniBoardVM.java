/*
 * Wraps one MiniBoardModel and edits its 3x3 grid in place through the array GetBox returns, so
 * readers of the model see each change at once.
 */
package com.norsanix.tttbird.app.viewmodel;

import com.norsanix.tttbird.app.GameResultDirection;
import com.norsanix.tttbird.app.Marking;
import com.norsanix.tttbird.app.model.MiniBoardModel;

public class MiniBoardVM {

  private MiniBoardModel _model;

  public MiniBoardVM(Integer id, Integer boardPosY, Integer boardPosX) {
    this._model = new MiniBoardModel(id, boardPosY, boardPosX);
  }

  public MiniBoardModel GetModel() {
    return this._model;
  }

  public void AddMarking(Marking marking, Integer xBox, Integer yBox) {
    // Overwrites the cell without checks; ProcessMove refuses filled cells before calling this.
    this._model.GetBox()[xBox][yBox] = marking;
  }

  public Marking GetMarking(Integer xBox, Integer yBox) {
    return this._model.GetBox()[xBox][yBox];
  }

  public void SetWinner(GameResultDirection result, Marking winningMark) {
    this._model.SetResult(result);
    this._model.SetWinningMark(winningMark);
  }

  public Boolean IsPositionEqual(Integer posX, Integer posY) {
    // Matches this board's grid position against a cell index, which is how ProcessMove finds the
    // board a move sends play to.
    return (posX == this._model.GetBoardPosX() && posY == this._model.GetBoardPosY()) ? true : false;
  }

  /**
   * Puts the board back in the state a new model starts in: empty, undecided, no winner and
   * playable.
   */
  public void ClearBoard() {
    for (int x=0; x<3; x++) {
      for (int y=0; y<3; y++) {
        this._model.GetBox()[x][y] = Marking.Undefined;
      }
    }
    this._model.SetResult(GameResultDirection.Undecided);
    this._model.SetWinningMark(Marking.Undefined);
    this._model.SetIsPlayable(true);
  }

}
