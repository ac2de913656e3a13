package com.norsanix.tttbird.app;

/**
 * Column and row numbers here count from 1; the drawing helpers take 0-based indexes.
 */
public enum GameResultDirection {
  Undecided,        //Game is undecided
  Draw,             //Game is Draw
  VerticalCol1,     //Won by 1st Column
  VerticalCol2,     //Won by 2nd Column
  VerticalCol3,     //Won by 3rd Column
  HorizontalRow1,   //Won by 1st Row
  HorizontalRow2,   //Won by 2nd Row
  HorizontalRow3,    //Won by 3rd Row
  DiagonalRight,    //Won by Diagonal Top left to bottom right
  DiagonalLeft      //Won by Diagonal Top right to bottom left
}
