package com.norsanix.tttbird.app.model;

import com.norsanix.tttbird.app.GameResultDirection;
import com.norsanix.tttbird.app.Marking;

public class MiniBoardModel {
  private Integer _id;                        //Id of this box
  private Integer _boardPosX;                     //This box/board "grid" position. Value from 0-2
  private Integer _boardPosY;                     //This box/board "grid" position. Value from 0-2
  private Marking _winningMark;               //Mark representing X, O or Undefined winner for this board/box
  private GameResultDirection _gameResultDirection;   //Enum used to learned the direction in the combination of X or O is the winner
  private Boolean _isPlayable;                //Bool value whether this board/box is playable
  private Marking _box[][];                   //3x3 matrix to hold all board positions for this board/box

  /**
   * Takes Y before X, which is the reverse of the field order; callers must pass the arguments in
   * this order.
   */
  public MiniBoardModel(Integer id, Integer boardPosY, Integer boardPosX) {
    this._id = id;
    this._boardPosX = boardPosX;
    this._boardPosY = boardPosY;
    this._winningMark = Marking.Undefined;
    this._gameResultDirection = GameResultDirection.Undecided;
    this._isPlayable = true;

    // The box is indexed [x][y]. Every cell starts Undefined, so the win and draw checks see no
    // marks.
    this._box = new Marking[3][3];
    for (int x=0; x<3; x++) {
      this._box[x] = new Marking[3];
      for (int y=0; y<3; y++) {
        this._box[x][y] = Marking.Undefined;
      }
    }
  }

  public Integer GetID() { return this._id; }
  public Integer GetBoardPosX() { return this._boardPosX; }
  public Integer GetBoardPosY() { return this._boardPosY; }
  /**
   * Returns the field itself, so writes through the returned array change this board directly.
   */
  public Marking[][] GetBox() { return this._box; }
  public GameResultDirection GetResult() { return this._gameResultDirection; }
  public Marking GetWinningMark() { return this._winningMark; }
  public Boolean GetIsPlayable() { return this._isPlayable; }
  public void SetResult(GameResultDirection result) { this._gameResultDirection = result; }
  public void SetWinningMark(Marking marking) { this._winningMark = marking; }
  public void SetIsPlayable(Boolean isPlayable) { this._isPlayable = isPlayable; }
}
