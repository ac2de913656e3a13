package com.norsanix.tttbird.app;

/**
 * Undefined also means "no winner", so a drawn board carries Undefined as well.
 */
public enum Marking {
  Undefined,  //If board position has no marking or winner in scope is undecided
  X,          //Box marking "X" or Game is won by X
  O           //Box marking "O" or Game is won by O
}
