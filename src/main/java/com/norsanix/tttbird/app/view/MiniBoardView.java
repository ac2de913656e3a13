/*
 * Draws one 3x3 mini board and turns taps on it into moves. onTouchEvent stores the touch point,
 * and the click listener maps that point to a cell and sends the board's id and cell to
 * BoardManager.ProcessMove; when the move is accepted, every sibling in the parent grid redraws.
 * onDraw reads the board's model through BoardVM to choose the background, the marks and any win
 * line. GetBoardLength gives the size used by measuring, drawing and tap mapping alike, so cells
 * and taps line up. BoardVM and BoardManager must be set before the view is tapped.
 */
package com.norsanix.tttbird.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsanix.tttbird.R;
import com.norsanix.tttbird.app.GameResultDirection;
import com.norsanix.tttbird.app.Marking;
import com.norsanix.tttbird.app.viewmodel.BoardManagerVM;
import com.norsanix.tttbird.app.viewmodel.MiniBoardVM;

public class MiniBoardView extends View {

  /**
   * The board this view shows and whose id it reports; onDraw draws nothing while it is null.
   */
  public MiniBoardVM BoardVM;
  public BoardManagerVM BoardManager;       //Takes the moves tapped on this board

  private Paint paint = new Paint();
  private float _touchX, _touchY;           //Where the last touch landed, read by onClick

  public MiniBoardView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor no click listener is set, so the preview never reaches BoardManager.
    if (!isInEditMode()) {
      this.paint.setColor(Color.parseColor("#000080")); //Navy Blue
      this.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          // A cell's side is a third of the board; the column across is x and the row down is y.
          float third = GetBoardLength() / 3;
          // Math.min keeps a tap on the far edge in range: on a 300 board third is 100, and a
          // touch at 300 gives 3, clamped to 2.
          int x = Math.min(2, (int) (_touchX / third));
          int y = Math.min(2, (int) (_touchY / third));
          // ProcessMove returns false for a refused move, such as a filled cell or an unplayable
          // board, and then nothing redraws.
          if (BoardManager.ProcessMove(BoardVM.GetModel().GetID(), x, y)) {
            //A move changes which boards are playable, so every board in the grid redraws
            ViewGroup grid = (ViewGroup) getParent();
            for (int i=0; i<grid.getChildCount(); i++) {
              grid.getChildAt(i).invalidate();
            }
          }
        }
      });
    }
  }

  /**
   * The board's side, picked by the screen's size from the board_length dimens.
   */
  private float GetBoardLength() {
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Width plus height picks the size: 1080 + 1920 = 3000 gets board_length_200, while 480 + 800
    // = 1280 gets board_length_125.
    int totalTela = metrics.widthPixels + metrics.heightPixels;
    int boardLengthId = R.dimen.board_length_200;

    if (totalTela >= 1800) {
      boardLengthId = R.dimen.board_length_200;
    }
    // The bands don't overlap and cover every sum, so exactly one check matches; the first only
    // restates the default.
    if (totalTela >= 1400 && totalTela <= 1799) {
      boardLengthId = R.dimen.board_length_150;
    }
    if (totalTela >= 1100 && totalTela <= 1399) {
      boardLengthId = R.dimen.board_length_125;
    }
    if (totalTela <= 1099) {
      boardLengthId = R.dimen.board_length_100;
    }


    TypedValue value = new TypedValue();
    // The resolved value is returned as a float and used directly as a length in pixels.
    getResources().getValue(boardLengthId, value, true);
    return value.getFloat();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Stored before super.onTouchEvent, because the click listener fires from the standard touch
    // handling and reads these fields.
    this._touchX = event.getX();
    this._touchY = event.getY();
    return super.onTouchEvent(event);
  }

  /**
   * The view is exactly as big as the board it draws, so every tap lands on a cell.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int boardLength = (int) GetBoardLength();
    // Both measure specs are ignored, so the parent's limits never shrink the board.
    setMeasuredDimension(boardLength, boardLength);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (BoardVM != null) {

      // Recomputed each frame from the same source as onMeasure, so the drawing matches the
      // measured size.
      float boardLength = GetBoardLength();
      float third = boardLength / 3;
      float twoThirds = (2 * boardLength) / 3;

      int boardBackGround = Color.WHITE; //Default

      // Stays null in the layout editor, so no win line is picked there.
      GameResultDirection direction = null;
      if (!isInEditMode()) {
        direction = this.BoardVM.GetModel().GetResult();

        //Update background color for board
        if (direction != GameResultDirection.Undecided) {

          //Game is a draw
          if (direction == GameResultDirection.Draw) {
            boardBackGround = Color.parseColor("#2F4F4F"); //Darkslate Grey
          }
          else {
            Marking winningToken = this.BoardVM.GetModel().GetWinningMark();
            if (winningToken == Marking.X) {
              boardBackGround = Color.parseColor("#68AEC7"); //Aero Blue
            } else if (winningToken == Marking.O) {
              boardBackGround = Color.parseColor("#FFBA75"); //Almond
            }
          }
        } else if (!this.BoardVM.GetModel().GetIsPlayable()) {
          // Grey marks only undecided boards that can't take the next move; decided boards keep
          // their result colour.
          boardBackGround = Color.parseColor("#808080"); //Grey
        }
      }

      //Draw outside border Dark Navy
      this.paint.setStrokeWidth(3);
      this.paint.setColor(Color.parseColor("#000080")); //Navy Blue
      // A full navy rectangle with the background drawn 2 pixels inside it leaves a 2 pixel
      // border, since the default fill style ignores stroke width.
      canvas.drawRect(0, 0, boardLength,boardLength, this.paint);

      //Draw inside background
      this.paint.setColor(boardBackGround); //Color
      canvas.drawRect(2, 2, boardLength-2,boardLength-2, this.paint);

      //Draw sub-boxes
      this.paint.setStrokeWidth(0);
      this.paint.setColor(Color.parseColor("#000080")); //Navy Blue
      canvas.drawLine(third, 0, third, boardLength, this.paint);
      canvas.drawLine(twoThirds, 0, twoThirds, boardLength, this.paint);

      canvas.drawLine(0, third, boardLength, third, this.paint);
      canvas.drawLine(0, twoThirds, boardLength, twoThirds, this.paint);

      if (!isInEditMode()) {
        //Draw X & O items
        for (int x=0; x<3; x++) {
          for (int y=0; y<3; y++) {

            // x is the column across and y the row down, the same order the tap mapping uses, so a
            // mark appears in the cell that was tapped.
            Marking currToken = this.BoardVM.GetMarking(x, y);
            if (currToken == Marking.X) {
              DrawX(canvas, boardLength, x, y);
            } else if (currToken == Marking.O) {
              DrawO(canvas, boardLength, x, y, boardBackGround);
            }

          }
        }

        //Draw line indicating game is won
        if (direction == GameResultDirection.HorizontalRow1) {
          // The enum's rows and columns count from 1, while the helpers take indexes from 0.
          DrawHorizontalLine(canvas, boardLength, 0);
        } else if (direction == GameResultDirection.HorizontalRow2) {
          DrawHorizontalLine(canvas, boardLength, 1);
        } else if (direction == GameResultDirection.HorizontalRow3) {
          DrawHorizontalLine(canvas, boardLength, 2);
        } else if (direction == GameResultDirection.VerticalCol1) {
          DrawVerticalLine(canvas, boardLength, 0);
        } else if (direction == GameResultDirection.VerticalCol2) {
          DrawVerticalLine(canvas, boardLength, 1);
        } else if (direction == GameResultDirection.VerticalCol3) {
          DrawVerticalLine(canvas, boardLength, 2);
        } else if (direction == GameResultDirection.DiagonalRight) {
          DrawDiagonalLine(canvas, boardLength, true);
        } else if (direction == GameResultDirection.DiagonalLeft) {
          DrawDiagonalLine(canvas, boardLength, false);
        }
      } //Not in Edit Mode
    } //BoardVM not null
  }

  private void DrawX(Canvas canvas, float boardLength, int x, int y) {
    float third = boardLength / 3;
    float left = x * third;
    float top = y * third;

    float margin = 12;
    this.paint.setStrokeWidth(6);
    this.paint.setColor(Color.parseColor("#04688C")); //Nice Blue
    // On a 300 board, cell (1,2) spans 100 to 200 across and 200 to 300 down, and each stroke
    // starts and ends 12 pixels inside its corners.
    canvas.drawLine(left + margin, top + margin, left + third - margin, top + third - margin, this.paint);
    canvas.drawLine(left + margin, top + third - margin,  left + third - margin, top + margin, this.paint);
  }

  private void DrawO(Canvas canvas, float boardLength, int x, int y, int bgColour) {
    float third = boardLength / 3;
    float halfThird = third / 2;
    float left = x * third;
    float top = y * third;
    float margin = 8; //Buffer gap between edge and circle

    this.paint.setStrokeWidth(6);
    this.paint.setColor(Color.parseColor("#B75B00")); //Nice Orange

    // The ring is an orange disc covered by a background-coloured disc 6 pixels smaller, which is
    // why bgColour is passed; with third 100 the radii are 42 and 36.
    canvas.drawCircle((left+halfThird), (top+halfThird), halfThird - margin, this.paint); //outer circle
    this.paint.setColor(bgColour); //Same color as background
    canvas.drawCircle((left+halfThird), (top+halfThird), halfThird - margin - 6, this.paint); //inside circle
  }

  private void DrawHorizontalLine(Canvas canvas, float boardLength, int row) {
    float third = boardLength / 3;
    float halfThird = third / 2;
    // The line runs through the centres of the row's cells: row 2 on a 300 board sits at 50 + 200
    // = 250.
    float line = halfThird + (row*third);

    this.paint.setStrokeWidth(6);
    this.paint.setColor(Color.parseColor("#666264")); //Nice Grey
    canvas.drawLine(0, line, boardLength, line, this.paint);
  }

  private void DrawVerticalLine(Canvas canvas, float boardLength, int col) {
    float third = boardLength / 3;
    float halfThird = third / 2;
    float line = halfThird + (col*third);

    this.paint.setStrokeWidth(6);
    this.paint.setColor(Color.parseColor("#666264")); //Nice Grey
    canvas.drawLine(line, 0, line, boardLength, this.paint);
  }

  private void DrawDiagonalLine(Canvas canvas, float boardLength, Boolean isDiagonalRight) {
    float startX, endX;
    // True runs top left to bottom right, false top right to bottom left; both span the whole
    // board.
    startX = isDiagonalRight == true? 0 : boardLength;
    endX = isDiagonalRight == true? boardLength : 0;

    this.paint.setStrokeWidth(6);
    this.paint.setColor(Color.parseColor("#666264")); //Nice Grey
    canvas.drawLine(startX, 0, endX, boardLength, this.paint);
  }
}
