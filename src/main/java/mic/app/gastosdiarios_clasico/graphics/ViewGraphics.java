package mic.app.gastosdiarios_clasico.graphics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.google.SetAnalytics;
import mic.app.gastosdiarios_clasico.models.ModelCategoryWidth;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

@SuppressLint("ViewConstructor")
public class ViewGraphics extends View {
	private static final String TAG = "VIEW_GRAPHICS";
	private final Paint paint = new Paint();
	private final Paint paintText = new Paint();
	private final Paint paintTitle = new Paint();
	private int colorTitle = Color.BLACK;						// Color del texto del título del gráfico
	private int colorText = Color.BLACK;						// Color del texto
	private int colorLineGraduate = Color.BLACK;				// Color de la línea de graduación del eje Y
	private int gradientStart = Color.WHITE;					// Color de inicio de fondo
	private int gradientEnd = Color.WHITE;						// Color de fin de fondo
	private final int viewTop = 0;								// Zona superior
    private final int colorIncome = Color.rgb(0, 146, 63);		// Color de ingresos
	private final int backgroundIncome = Color.argb(100, 132, 194, 37);	// Fondo de color de ingresos
	private final int colorExpense = Color.rgb(185, 41, 38);	// Color de gastos
	private final int backgroundExpense = Color.argb(100, 220, 67, 53);	// Fondo de color de gastos
	private int marginTop = 70;                                 // Margen superior
	private int marginLeft = 70;								// Margen izquierdo
	private int marginBottom = 30;                              // Margen inferior bajo el límite inferior del área del gráfico
	private int type = 0;                                       // Tipo de gráfico
	private int radiusPoint = 10;                               // Radio del punto
	private int lineRectangle = 5;                              // Grosor de la línea que delimita el rectángulo exterior
	private int lineChartPoint = 4;                             // Grosor de la línea del gráfico de puntos
	private int lineChartPie = 1;                               // Grosor de la línea del gráfico de sectores
	private int graduateLeft = 10;                              // Graduación izquierda
	private int textSizeTitle = getResources().getDimensionPixelSize(R.dimen.text_size_5);  // Tamaño del texto del título del gráfico
    private final int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_2);	// Tamaño del texto estándar
	private float textScaleX = 0.5f;							// Escala horizontal del texto del gráfico
	private boolean vertLines = true;							// *** Mostrar líneas verticales ***
	private List<Double> amounts, incomes, expenses;			// Cada tipo de datos que se trata en el GraphicsView
	private List<String> labels, labels1, labels2;				// Tres tipos de labels diferentes: gráfico de barras o áreas, gráfico de sectores y línea temporal
	private List<Integer> chartColors = null;
    private int chartColor = 0;
    private int left, right, top, bottom, maxWidth, maxHeight;	// Datos de delimitación del área del gráfico
	private int totalElements, maxValue;						// Número de elementos y máximo valor
	private int background = 0;
	private int mode;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private boolean dragged = false;
	private float startX = 0;
	private float startY = 0;
	private float translateX;
	private float translateY = 0;
	private float previousTranslateX;
	private float previousTranslateY = 0;
	private float scaleFactor = 1;
	private final ScaleGestureDetector gestureDetector;
	private final String typeGraph;
	private final String titleGraph;
	private final String selectedAccount;
	private Canvas canvas;
	private final Context context;
	private final Functions functions;
	private final Currency currency;
	private int viewWidth;
	private int viewHeight;
	private static final int SWIPE_DISTANCE = 100;
	private static final int SWIPE_DURATION = 150;
	private float x1, y1;
	private long startTime;
	private int viewBottom;

	public ViewGraphics(Context context) {
		super(context);
		this.context = context;
		currency = new Currency(context);
		functions = new Functions(context);
		paint.setAntiAlias(true);
		gestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
		selectedAccount = functions.getSelectedAccounts(new Database(context));
		new SetAnalytics(context);						// Activar Analytics

		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		viewWidth = displayMetrics.widthPixels;
		viewHeight = displayMetrics.heightPixels;
		// The size buckets below adjust stroke widths, margins and text scale. They are applied
		// only here, so a later size change keeps the values of the first screen width. Widths of
		// 0 or less keep the field defaults.
		if (viewWidth > 0 && viewWidth <= 480) {
			vertLines = false;
			textScaleX = 0.6f;
			marginTop = 60;
			marginBottom = 15;
			graduateLeft = 4;
			radiusPoint = 3;
			lineRectangle = 1;
			lineChartPoint = 2;
		}
		if (viewWidth > 480 && viewWidth <= 800) {
			textScaleX = 0.7f;
			graduateLeft = 5;
			marginTop = 90;
			marginBottom = 30;
			radiusPoint = 6;
			lineRectangle = 2;
		}
		if (viewWidth > 800 && viewWidth <= 1100) {
			textScaleX = 0.8f;
			marginTop = 130;
			marginBottom = 45;
			radiusPoint = 8;
			lineRectangle = 3;
			lineChartPie = 2;
		}
		if (viewWidth > 1100 && viewWidth <= 1800) {
			textScaleX = 0.8f;
			marginTop = 160;
			marginBottom = 60;
			radiusPoint = 10;
			lineRectangle = 5;
			lineChartPie = 3;
		}
		if (viewWidth > 1800) {
			textScaleX = 1f;
			textSizeTitle = 90;
			marginTop = 200;
			marginBottom = 75;
			radiusPoint = 15;
			lineRectangle = 7;
			lineChartPie = 5;
		}

		// Cargar los datos desde el objeto SharedPreferences
		final SharedPreferences sharedPreferences = functions.getSharedPreferences();
		// Both the title and the chart kind are read once at construction. A type that matches
		// neither string loads no data.
		titleGraph = sharedPreferences.getString("report_title_graph", "");
		typeGraph = sharedPreferences.getString("report_type_graph", "");
		if (typeGraph.equals("reports_by_date"))
			// Crear e imprimir el gráfico de barras
			setChartBar(FragmentReportByDate.getListLabels(), FragmentReportByDate.getListIncomes(), FragmentReportByDate.getListExpenses());
		if (typeGraph.equals("reports_by_category"))
			// Crear e imprimir el gráfico de sectores
			setChartPie(FragmentReportByCategory.getListCategories(), FragmentReportByCategory.getListLabels(), FragmentReportByCategory.getListAmounts());
	}

	/**
	 * Sorts by text width in descending order, widest first.
	 */
	public static int compareTextWidth(ModelCategoryWidth o1, ModelCategoryWidth o2) {
		return Integer.compare(o2.getTextWidth(), o1.getTextWidth());
	}

    public static float getScaleFactor(final ViewGraphics viewGraphics) {
		return viewGraphics.scaleFactor;
	}

	public static void setScaleFactor(final ViewGraphics viewGraphics, float scaleFactor) {
		viewGraphics.scaleFactor = scaleFactor;
	}

	private void changeBackground() {
		if (background == 0 || background == 2)
			setColors(Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK);
		else
			setColors(Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE);

		invalidate();		// Vuelve a llamar a onDraw()
	}

	private void drawChartArea() {	// Gráfico de áreas
		// Datos para el área del gráfico
		final int cellWidth = roundInteger((double) maxWidth / totalElements);		// Ancho de cada celda
		int nextX = left + (cellWidth / 2);									// Siguiente punto X
		// Equals bottom - 3, so a zero amount sits 3 px above the X axis. The same baseline is
		// used by the bar, point and timeline charts.
		int positionY = viewBottom - marginBottom - 3;		// Posición vertical
		Path pathIncomeStroke = new Path();
		Path pathExpenseStroke = new Path();
		final Path pathIncome = new Path();
		final Path pathExpense = new Path();
		final Paint paintFillIncome = new Paint();
		final Paint paintFillExpense = new Paint();
		final Paint paintLine = new Paint();
		paintFillIncome.setColor(backgroundIncome);
		paintFillExpense.setColor(backgroundExpense);
		paintLine.setStrokeWidth(3);
		paintLine.setAntiAlias(true);
		paintLine.setStrokeCap(Paint.Cap.ROUND);
		paintLine.setStyle(Paint.Style.STROKE);

		// Fondo de color
		pathIncome.moveTo(left, bottom);
		pathIncomeStroke.moveTo(left, bottom);
		pathExpense.moveTo(left, bottom);
		pathExpenseStroke.moveTo(left, bottom);
		for (int i = 0; i < totalElements; i++) {
			if (!incomes.isEmpty()) {
				final int pointIncome = (positionY - (int) getPointY(getIncomes(i)));	// Punto Y de ingresos
				pathIncome.lineTo(nextX, pointIncome);
				pathIncomeStroke.lineTo(nextX, pointIncome);
			}
			if (!expenses.isEmpty()) {
				final int pointExpense = (positionY - (int) getPointY(getExpenses(i)));	// Punto Y de gastos
				pathExpense.lineTo(nextX, pointExpense);
				pathExpenseStroke.lineTo(nextX, pointExpense);
			}
			drawText(labels.get(i), nextX, (bottom + getTextHeight()), colorText, Align.CENTER);
			nextX += cellWidth;
		}
		if (!incomes.isEmpty()) {
			paintLine.setColor(colorIncome);
			pathIncome.lineTo(right, bottom);
			pathIncomeStroke.lineTo(right, bottom);
			canvas.drawPath(pathIncome, paintFillIncome);
			canvas.drawPath(pathIncomeStroke, paintLine);
		}

		if (!expenses.isEmpty()) {
			paintLine.setColor(colorExpense);
			pathExpense.lineTo(right, bottom);
			pathExpenseStroke.lineTo(right, bottom);
			canvas.drawPath(pathExpense, paintFillExpense);
			canvas.drawPath(pathExpenseStroke, paintLine);
		}

		// Dibujar la graduación
		graduate(vertLines);
	}

	private void drawChartBars() {	// Gráfico de barras
		// Datos para el área del gráfico
		int cellWidth = roundInteger((double) maxWidth / totalElements);	// Ancho de cada celda
		int cellLeft = left;
		int cellRight = left + cellWidth;
		// The bar baseline, 3 px above the axis.
		final int baseline = viewBottom - marginBottom - 3;

		// Dibujar las barras del gráfico
		for (int i = 0; i < totalElements; i++) {
            // When both series are present each bar takes half a cell; with only one series the
            // bar spans the whole cell. A 5 px gap is left at the outer edges.
            final int cellWidth2 = (!incomes.isEmpty() && !expenses.isEmpty() ? cellWidth / 2 : 0);
			// Zero or negative amounts draw no bar.
			if (!incomes.isEmpty() && incomes.get(i) > 0)
				// Barra de ingresos
				drawRectangle((cellLeft + 5), (baseline - (int) getPointY(getIncomes(i))), (cellRight - cellWidth2), baseline, colorIncome, backgroundIncome);

			if (!expenses.isEmpty() && expenses.get(i) > 0)
				// Barra de gastos
				drawRectangle((cellLeft + cellWidth2), (baseline - (int) getPointY(getExpenses(i))), (cellRight - 5), baseline, colorExpense, backgroundExpense);

			drawText(labels.get(i), cellLeft + (cellWidth / 2), (bottom + getTextHeight()), colorText, Align.CENTER);
			cellLeft += cellWidth;
			cellRight += cellWidth;
		}

		// Dibujar la graduación
		graduate(false);
	}

	private void drawChartPie() {		// Gráfico de sectores
		final Paint paintFill = new Paint();
		final Paint paintLine = new Paint();
		final Paint paintCircle = new Paint();
		// Plot height. The pie rectangle runs from top to bottom, and bottom - top equals this
		// value, so the oval is a circle.
		final int diameter = (viewBottom - marginBottom - marginTop);			// Diámetro
		// Equals diameter / 4 with integer division, for example 800 -> 200. The centre circle
		// painted with the background colour turns the pie into a ring.
		final int radius = (diameter / 2) - (diameter / 4);				// Tamaño del radio central
		RectF rec = new RectF(marginLeft, top, marginLeft + diameter, bottom);
		float startDegree = 0;
		float totalAmounts = getTotal(amounts);
		paintLine.setStrokeWidth(lineChartPie);
		paintLine.setAntiAlias(true);
		paintLine.setStrokeCap(Paint.Cap.ROUND);
		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setColor(gradientEnd);
		paintCircle.setAntiAlias(true);
		paintCircle.setColor(gradientEnd);

		for (int i = 0; i < totalElements; i++) {
			// Each slice starts where the previous one ended. Angles follow Canvas.drawArc: 0
			// degrees is at 3 o'clock and the sweep is clockwise.
			if (i > 0)
				startDegree += getGrade((i - 1), totalAmounts);

			float degrees = getGrade(i, totalAmounts);
			paintFill.setColor(chartColors.get(i));
			canvas.drawArc(rec, startDegree, degrees, true, paintFill);	// Dibujar arco
			// Outlines every slice in the background end colour so that neighbouring slices stay
			// apart.
			canvas.drawArc(rec, startDegree, degrees, true, paintLine);
		}

		canvas.drawCircle(rec.centerX(), rec.centerY(), radius, paintCircle);

		// Escribir el texto de la leyenda
		final String textColumn1 = getElementWider(labels1);
		final String textColumn2 = getElementWider(labels2);
		final int textHeight = getTextHeight();
		final int squareSize = textHeight + 10;					// Tamaño del cuadro de color
		final int textWidthT = (int) (getTextWidth(textColumn1) * 1.1);
		final int textWidthA = (int) (getTextWidth(textColumn2) * 1.1);
		final int textWidthP = (int) (getTextWidth("000000%") * 1.1);
		Log.i(TAG, "textColumn1: " + textColumn1 + ", textColumn2: " + textColumn2);

		final int squareLeft = marginLeft + diameter + 25;
		final int squareRight = squareLeft + squareSize;
		final int rowHeight = textHeight + 16;					// Alto de cada fila de la leyenda
		final int column1 = squareLeft + rowHeight;
		// Column 2 is right-aligned at the end of the widest label of each list, each widened by
		// 10 %. The percentage column after it is sized for "000000%".
		final int column2 = column1 + textWidthT + textWidthA;
		final int column3 = column2 + textWidthP;
		int squareTop = marginTop;
		int squareBottom = marginTop + squareSize;
		int nextTextHeight = marginTop + squareSize / 4 * 3;
		double otherAmounts = 0;
		double otherPercent = 0;
		boolean others = false;

		// Pintar la leyenda
		for (int i = 0; i < totalElements; i++) {
			final double total = 100.0 * (amounts.get(i) / totalAmounts);

			// Rows are drawn only while they fit above the plot bottom. The rows that do not fit
			// are added into a single "others" row below the last drawn row.
			if (nextTextHeight < viewBottom - marginBottom) {
				// Pintar rectángulo
				paintFill.setColor(chartColors.get(i));
				canvas.drawRect(squareLeft, squareTop, squareRight, squareBottom, paintFill);

				// Pintar texto
				drawText(labels1.get(i), column1, nextTextHeight, colorText, Align.LEFT);	// Texto de la columna 1
				drawText(labels2.get(i), column2, nextTextHeight, colorText, Align.RIGHT);	// Texto de la columna 2
				drawText(functions.percentDouble(total), column3, nextTextHeight, colorText, Align.RIGHT);	// Texto del porcentaje
				nextTextHeight += rowHeight;
				squareTop += rowHeight;
				squareBottom += rowHeight;
			}
			else {
				// Los elementos que no caben se acumulan en "otros"
				otherAmounts += amounts.get(i);
				otherPercent += total;
				others = true;
			}
		}

		if (others) {
			drawText(context.getString(R.string.others), column1, nextTextHeight, colorText, Align.LEFT);
			drawText(currency.format(otherAmounts), column2, nextTextHeight, colorText, Align.RIGHT);
			drawText(functions.percentDouble(otherPercent), column3, nextTextHeight, colorText, Align.RIGHT);
		}
	}

	private void drawChartPoints() {	// Gráfico de puntos
		// Datos para el área del gráfico
		int cellWidth = roundInteger((double) maxWidth / totalElements);	// Ancho de cada celda
		int previousX = left + (cellWidth / 2);										// Punto X anterior
		int currentX = previousX;
		int previousIncomeY = 0;
		int previousExpenseY = 0;
		int positionY = viewBottom - marginBottom - 3;		// Posición vertical

		// Dibujar puntos del gráfico
		for (int i = 0; i < totalElements; i++) {
			// Calcular algunos datos
			if (!incomes.isEmpty()) {
				final int pointIncome = (positionY - (int) getPointY(getIncomes(i)));
				// The first point has no predecessor, so its segment has zero length.
				if (i == 0)
					previousIncomeY = pointIncome;

				// Pintar gráfico de líneas de ingresos
				drawLine(previousX, previousIncomeY, currentX, pointIncome, colorIncome, lineChartPoint);		// Línea desde el punto anterior al siguiente
				// The circle is drawn after the line so that it covers the line end. Each
				// iteration draws the previous point, which is why the last point is drawn after
				// the loop.
				drawCircle(previousX, previousIncomeY, radiusPoint, colorIncome, backgroundIncome);	// Punto inicial
				previousIncomeY = pointIncome;
			}
			if (!expenses.isEmpty()) {
				final int pointExpense = (positionY - (int) getPointY(getExpenses(i)));
				if (i == 0)
					previousExpenseY = pointExpense;

				// Pintar gráfico de líneas de gastos
				drawLine(previousX, previousExpenseY, currentX, pointExpense, colorExpense, lineChartPoint);		// Línea desde el punto anterior al siguiente
				drawCircle(previousX, previousExpenseY, radiusPoint, colorExpense, backgroundExpense);	// Punto inicial
				previousExpenseY = pointExpense;
			}
			drawText(labels.get(i), currentX, (bottom + getTextHeight()), colorText, Align.CENTER);

			previousX = currentX;
			currentX += cellWidth;
		}

		// Pintar último punto de ingresos
		if (!incomes.isEmpty())
			drawCircle(previousX, previousIncomeY, radiusPoint, colorIncome, backgroundIncome);

		// Pintar último punto de gastos
		if (!expenses.isEmpty())
			drawCircle(previousX, previousExpenseY, radiusPoint, colorExpense, backgroundExpense);

		// Dibujar la graduación
		graduate(vertLines);
	}

	private void drawCircle(float x, float y, float radius, int colorStroke, int colorFill) {
		paint.setStrokeWidth(0);
		paint.setColor(colorStroke);
		canvas.drawCircle(x, y, radius, paint);
		paint.setColor(colorFill);
		// The inner circle is 2 px smaller, which leaves a 2 px ring in the stroke colour.
		canvas.drawCircle(x, y, (radius - 2), paint);
	}

	private void drawLine(float fromX, float fromY, float toX, float toY, int colorStroke, int lineWidth) {
		paint.setColor(colorStroke);
		paint.setStrokeWidth(lineWidth);
		canvas.drawLine(fromX, fromY, toX, toY, paint);
	}

	private void drawRectangle(float left, float top, float right, float bottom, int colorStroke, int colorFill) {
        paint.setStrokeWidth(0);
        paint.setColor(colorStroke);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(colorFill);
        // The inner rectangle is inset by lineRectangle on every side, which leaves a border of
        // that thickness in the stroke colour.
        canvas.drawRect(left + lineRectangle, top + lineRectangle, right - lineRectangle, bottom - lineRectangle, paint);
    }

	private void drawText(String text, int x, int y, int color, Align align) {
		paintText.setAntiAlias(true);
		paintText.setTextAlign(align);
		paintText.setTextSize(textSize);
		paintText.setTextScaleX(textScaleX);
		paintText.setStrokeWidth(0);
		paintText.setColor(color);
		canvas.drawText(text, x, y, paintText);
	}

	private void drawTimeLine() { // Gráfico de puntos con Timeline
        // Datos para el área del gráfico
		int cellWidth = roundInteger((double) maxWidth / totalElements);	// Ancho de cada celda
		int previousX = left + (cellWidth / 2);										// Punto X anterior
		int currentX = previousX;
		int previousY = 0;
		int positionY = viewBottom - marginBottom - 3;			// Posición vertical

		// Dibujar puntos del gráfico
		for (int i = 0; i < totalElements; i++) {
			// Calcular algunos datos
			if (!amounts.isEmpty()) {
				final int pointAmount = (positionY - (int) getPointY(getAmounts(i)));
				if (i == 0)
					previousY = pointAmount;
				// Pintar gráfico de líneas de ingresos
				drawLine(previousX, previousY, currentX, pointAmount, colorIncome, lineChartPoint);		// Línea desde el punto anterior al siguiente
				drawCircle(previousX, previousY, (radiusPoint -2), colorIncome, backgroundIncome);	// Punto inicial
				previousY = pointAmount;
			}
			drawText(labels1.get(i), currentX, (bottom + getTextHeight()), colorText, Align.CENTER);
			previousX = currentX;
			currentX += cellWidth;
		}

		// Pintar último punto de ingresos
		if (!amounts.isEmpty())
			drawCircle(previousX, previousY, (radiusPoint - 2), colorIncome, backgroundIncome);

		// Dibujar la graduación
		graduate(vertLines);
	}

	private void drawTitle(int size, int color) {		// Título del gráfico
		Rect bounds = new Rect();
		paintTitle.setFakeBoldText(true);
		paintTitle.setTextSize(size);
		paintTitle.setColor(color);
		paintTitle.setTextScaleX(0.6f);
		paintTitle.getTextBounds(titleGraph, 0, titleGraph.length(), bounds);
		int height = bounds.height();
		int widthText = bounds.width();
		int x = (viewWidth / 2) - widthText / 2;
		// The title baseline sits just below its own height, near the top edge. The logo is a
		// square from (5,5) to (height,height) to its left.
		int y = height - 5;

		// Pintar el texto de la cabecera
		canvas.drawText(titleGraph, x, y, paintTitle);

		// Pintar la imagen de la cabecera
		Drawable drawableLogo = ContextCompat.getDrawable(context, R.drawable.icon_daily_expenses_2);
		if (drawableLogo != null) {
			drawableLogo.setBounds(5, 5, height, height);		// izquierda, arriba, derecha, abajo
			drawableLogo.draw(canvas);
		}

		// Pintar el nombre de la cuenta seleccionada
		size = size / 3;
		paintTitle.setTextSize(size);
		paintTitle.setTextScaleX(1.2f);
		paintTitle.getTextBounds(selectedAccount, 0, selectedAccount.length(), bounds);
		y += (bounds.height() + 22);
		widthText = bounds.width();
		x = (viewWidth / 2) - widthText / 2;
		canvas.drawText(selectedAccount, x, y, paintTitle);

		// Pintar el nombre de la aplicación
		final String appName = context.getString(R.string.app_name);
		paintTitle.setTextSize(size);
		paintTitle.setTextScaleX(1.2f);
		paintTitle.getTextBounds(appName, 0, appName.length(), bounds);
		y += (bounds.height() + 7);
		widthText = bounds.width();
		x = (viewWidth / 2) - widthText / 2;
		canvas.drawText(appName, x, y, paintTitle);
	}

	private int getAmounts(int index) {
		return amounts.get(index).intValue();
	}

	/**
	 * Returns the widest text as measured with the current paintText settings. An empty list gives
	 * "".
	 */
	private String getElementWider(List<String> list) {
		if (!list.isEmpty()) {
			String text;
			List<ModelCategoryWidth> listCategoryWidth = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				text = list.get(i);
				int textWidth = getTextWidth(text);
				ModelCategoryWidth modelCategoryWidth = new ModelCategoryWidth(text, textWidth);
				listCategoryWidth.add(modelCategoryWidth);
			}
			// Ordenar de mayor a menor ancho de texto
			Collections.sort(listCategoryWidth, (o1, o2) -> compareTextWidth(o1, o2));
			return listCategoryWidth.get(0).getCategory();
		}
		else
			return "";
	}

	private int getExpenses(int index) {
		return expenses.get(index).intValue();
	}

	private float getGrade(final int i, float sumAmount) {
		float amount = getAmounts(i);
		return ((amount / sumAmount) * 360);
	}

	private int getIncomes(int index) {
		return incomes.get(index).intValue();
	}

	private List<Integer> getListColors() {
		List<Integer> colors = new ArrayList<>();
		colors.add(Color.argb(255, 255, 251, 156));
		colors.add(Color.argb(255, 255, 249, 116));
		colors.add(Color.argb(255, 255, 245, 0));
		colors.add(Color.argb(255, 248, 195, 0));
		colors.add(Color.argb(255, 231, 120, 68));
		colors.add(Color.argb(255, 205, 91, 39));
		colors.add(Color.argb(255, 218, 37, 29));
		colors.add(Color.argb(255, 199, 43, 40));
		colors.add(Color.argb(255, 167, 42, 40));
		colors.add(Color.argb(255, 132, 41, 41));
		colors.add(Color.argb(255, 193, 41, 77));
		colors.add(Color.argb(255, 221, 19, 123));
		colors.add(Color.argb(255, 227, 85, 106));
		colors.add(Color.argb(255, 239, 155, 160));
		colors.add(Color.argb(255, 247, 197, 180));
		colors.add(Color.argb(255, 186, 143, 186));
		colors.add(Color.argb(255, 145, 104, 161));
		colors.add(Color.argb(255, 144, 130, 120));
		colors.add(Color.argb(255, 122, 64, 118));
		colors.add(Color.argb(255, 95, 58, 116));
		colors.add(Color.argb(255, 28, 68, 97));
		colors.add(Color.argb(255, 19, 96, 138));
		colors.add(Color.argb(255, 0, 125, 182));
		colors.add(Color.argb(255, 0, 147, 221));
		colors.add(Color.argb(255, 118, 175, 201));
		colors.add(Color.argb(255, 159, 200, 218));
		colors.add(Color.argb(255, 115, 190, 142));
		colors.add(Color.argb(255, 74, 168, 94));
		colors.add(Color.argb(255, 0, 125, 65));
		colors.add(Color.argb(255, 6, 101, 58));

		colors.add(Color.argb(255, 255, 153, 255));
		colors.add(Color.argb(255, 255, 153, 204));
		colors.add(Color.argb(255, 255, 153, 153));
		colors.add(Color.argb(255, 255, 153, 102));
		colors.add(Color.argb(255, 255, 153, 0));
		colors.add(Color.argb(255, 204, 153, 255));
		colors.add(Color.argb(255, 204, 153, 204));
		colors.add(Color.argb(255, 204, 153, 153));
		colors.add(Color.argb(255, 204, 153, 102));
		colors.add(Color.argb(255, 204, 153, 0));
		colors.add(Color.argb(255, 204, 255, 255));
		colors.add(Color.argb(255, 204, 255, 204));
		colors.add(Color.argb(255, 204, 255, 102));
		colors.add(Color.argb(255, 204, 255, 0));
		colors.add(Color.argb(255, 204, 204, 255));
		colors.add(Color.argb(255, 204, 204, 204));
		colors.add(Color.argb(255, 204, 204, 153));
		colors.add(Color.argb(255, 204, 204, 102));
		colors.add(Color.argb(255, 255, 51, 51));
		colors.add(Color.argb(255, 255, 0, 255));
		colors.add(Color.argb(255, 51, 255, 255));
		colors.add(Color.argb(255, 51, 255, 204));
		colors.add(Color.argb(255, 51, 255, 102));
		colors.add(Color.argb(255, 51, 204, 255));
		colors.add(Color.argb(255, 51, 204, 102));
		colors.add(Color.argb(255, 51, 153, 255));
		colors.add(Color.argb(255, 51, 153, 153));
		colors.add(Color.argb(255, 51, 153, 0));
		colors.add(Color.argb(255, 51, 102, 255));
		colors.add(Color.argb(255, 51, 102, 204));

		// The palette above holds 60 colours. Slices take consecutive entries starting at the
		// random offset, so each call can give a different colour set.
		int number = getRandomNumber(colors.size(), totalElements);
		List<Integer> listColors = new ArrayList<>();
		for (int i = 0; i < totalElements; i++) {
			int color;

			if (i < colors.size()) {
				color = colors.get(number);
				listColors.add(color);
				number++;
			}
			else {
				number = 0;
				color = colors.get(number);
				listColors.add(color);
			}
		}

		return listColors;
	}

	/**
	 * Maps an amount to a pixel height inside the plot area. The math is done in long because
	 * maxHeight times a large amount can pass the int range: 1500 * 2,000,000 = 3e9. The amount is
	 * truncated to a whole number before scaling.
	 */
	private long getPointY(double data) {
		return (((long) maxHeight * (long) data) / (long) maxValue);
	}
    
	/**
	 * Picks a start offset so that elements consecutive colours fit inside the palette. Example:
	 * 60 colours and 12 elements gives an offset in 0..47. When elements is equal to or greater
	 * than max, nextInt rejects the bound and the offset falls back to 0.
	 */
	private int getRandomNumber(int max, int elements) {
		Random rand = new Random();
		int number;

		try {
			number = rand.nextInt(max - elements);
		}
		catch (IllegalArgumentException ex) {
			Log.i(TAG, "error: " + ex.getMessage());
			number = 0;
		}

		return number;
	}

	private int getTextHeight() {
		Rect bounds = new Rect();
		paintText.getTextBounds("0", 0, 1, bounds);
		return bounds.height() + 3;
	}
    
	private int getTextWidth(String text) {
		return (int) paintText.measureText(text);
	}

	/**
	 * Sums in an int, so each step drops the fractional part of the running sum: 1.6 + 1.6 gives
	 * 1, then 2. The pie angles use the same truncated values, but the legend percentages divide
	 * the unrounded amounts by this total.
	 */
	private int getTotal(List<Double> dataList) {
		int total = 0;

		for (int i = 0; i < totalElements; i++)
			total += dataList.get(i);

		return total;
	}
    
	/**
	 * A vertical gradient over the full view height.
	 */
	private LinearGradient gradient(int colorStart, int colorEnd) {
		return new LinearGradient(0, 0, 0, getHeight(), colorStart, colorEnd, Shader.TileMode.MIRROR);
	}

	private void graduate(boolean vertLines) {
		int value;
		// Datos para el área del gráfico
		int cellWidth = roundInteger((double) maxWidth / totalElements);	// Ancho de cada celda
		// Calcular la graduación actual
		final int currentGraduation = (maxHeight / 5);					// Alto de cada graduación
		int xLine = left + (cellWidth / 2);									// Inicio de la línea para XLines
		int yLine = bottom - currentGraduation - 4;							// Inicio de la línea para YLines
		final int maxGraduate = (maxValue / 5);
		float lineTop = top;
		final Paint paintLine = new Paint();

		// Línea discontinua de graduación
		paintLine.setColor(colorLineGraduate);
		// Dashes 2 px on, 4 px off.
		DashPathEffect effect = new DashPathEffect(new float[] {2, 4}, 50);
		paintLine.setPathEffect(effect);
		paintLine.setStrokeWidth(1f);

		// Dibujar las líneas horizontales y los importes del eje Y
		for (int i = 0; i < 5; i++) {
			canvas.drawLine(left, yLine, right, yLine, paintLine);
			value = (maxGraduate * (i + 1));		// Importe de cada graduación
			drawText(currency.format(value), (marginLeft - graduateLeft), yLine, colorText, Align.RIGHT);
			yLine -= currentGraduation;
		}

		// Dibujar las líneas verticales
		if (vertLines) {
			for (int i = 0; i < totalElements; i++) {
				canvas.drawLine(xLine, lineTop, xLine, bottom, paintLine);
				xLine += cellWidth;
			}
		}

		// Dibujar el eje X y el eje Y
		drawLine(left, top, left, bottom, Color.BLUE, 2);
		drawLine(left, bottom, right, bottom, Color.BLUE, 2);
	}
    
	/**
	 * Rounds half up using only the first decimal digit of the string form. Example: 75.6 -> 76,
	 * 75.49 -> 75.
	 */
	private int roundInteger(double value) {
		String stringValue = String.valueOf(value);
		int index = stringValue.indexOf(".");
		int result = (int) value;

		// Redondear el valor
		if (index > -1) {
			int digit = 0;
			String stringNumber = stringValue.substring((index + 1), (index + 2));
			try {
				digit = Integer.parseInt(stringNumber);
			}
			catch (NumberFormatException ex) {
				// Excepción producida al convertir el texto en número
			}
			if (digit >= 5)
				result++;
		}

		return result;
	}

	/**
	 * Builds a rounded-up axis maximum digit by digit: the first digit is kept, or raised by one
	 * when the second digit is above 5, or is 5 with a later non-zero digit; the second digit then
	 * becomes 0, else 5; all later digits become 0. A single-digit value gives 10. Examples: 1234 ->
	 * 1500, 1780 -> 2000, 1551 -> 2000, 98 -> 100, 7 -> 10. For non-negative input the result is
	 * never below the input and never below 10.
	 */
	private int roundUp(final int value) {
		final String base = String.valueOf(value);
		final boolean over = base.length() > 2 && Integer.parseInt(base.substring(2)) > 0;
		StringBuilder returnValue = new StringBuilder();
        int i = 0;

		do {
			int digit = 0;
			digit = Integer.parseInt(base.substring(i, i + 1));
			if (i == 1) {
				if (digit < 5)
					digit = 5;
				else if (digit > 5 || over)
					digit = 0;
			}
			else if (i == 0) {
				if (base.length() >= 2) {
					digit = Integer.parseInt(base.substring(1, 2));
					if (digit > 5 || digit == 5 && over) {
						digit = Integer.parseInt(base.substring(i, i + 1));
						digit++;
					}
					else
						digit = Integer.parseInt(base.substring(0, 1));
				}
				else
					digit = 10;
			}
			else
				digit = 0;

			returnValue.append(digit);
            i++;
		} while (i < base.length());

        return Integer.parseInt(returnValue.toString());
    }
    
	private void setChartBar(List<String> labelList, List<Double> incomeList, List<Double> expenseList) {
		// Gráfico de barras o áreas
		int maxIncome = 0, maxExpense = 0;

		// Establecer los datos
		type = 0;
		labels = labelList;
		incomes = incomeList;
		expenses = expenseList;
		totalElements = labelList.size();
		// Calcular el valor máximo
		if (!incomeList.isEmpty())
			maxIncome = (int) Collections.max(incomeList).doubleValue();
		if (!expenseList.isEmpty())
			maxExpense = (int) Collections.max(expenseList).doubleValue();
		final int maximum = Math.max(maxIncome, maxExpense);	// Obtener el valor máximo entre ingresos y gastos
		maxValue = roundUp(maximum);
	}
	private void setChartPie(final List<String> labelList1, final List<String> labelList2, final List<Double> amountList) {
		// Gráfico de sectores
		type = 3;			// type3 = chartPie
		labels1 = labelList1;
		labels2 = labelList2;
		amounts = amountList;
		totalElements = labelList1.size();
		chartColors = getListColors();
	}

	/**
	 * The timeline uses the unrounded maximum, and 0 when the list is empty.
	 */
	private void setChartTime(List<String> labelList1, List<String> labelList2, List<Double> amountList) {
		// Gráfico de puntos con Timeline
		type = 4;
		labels1 = labelList1;
		labels2 = labelList2;
		amounts = amountList;
		totalElements = amountList.size();
		if (amountList.isEmpty())
			maxValue = 0;
		else
			maxValue = (int) (double) Collections.max(amountList);
	}

	private void setColors(int colorText, int gradientStart, int gradientEnd, int colorLineGraduate) {
		this.colorTitle = colorText;
		this.colorText = colorText;
		this.gradientStart = gradientStart;
		this.gradientEnd = gradientEnd;
		this.colorLineGraduate = colorLineGraduate;
	}

    /**
     * Opens a canvas save that onDraw closes with restore(). It also sets the margins and plot
     * bounds that every draw method reads, so it must run before any drawing.
     */
    private void updateScreenMetrics() {
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);
        // Clamps the pan so the scaled content cannot move past its edges. The range is (1 -
        // scale) * size up to 0. Example: scale 2 and width 1000 allow -1000..0. At scale 1 this
        // forces the pan to 0, so dragging has no effect until the user zooms.
        if ((translateX * -1) < 0)
            translateX = 0;
        else if ((translateX * -1) > (scaleFactor - 1) * viewWidth)
            translateX = (1 - scaleFactor) * viewWidth;
        if ((translateY * -1) < 0)
            translateY = 0;
        else if ((translateY * -1) > (scaleFactor - 1) * viewHeight)
            translateY = (1 - scaleFactor) * viewHeight;
        // The translate is applied after scale(), so it is divided by the scale factor to keep the
        // movement in screen pixels.
        canvas.translate(translateX / scaleFactor, translateY / scaleFactor);
        final int right = getRight();
        viewBottom = getBottom();
        final String maxText = currency.format(maxValue);
        // Texto fuera de la pantalla para configurar el tamaño del texto antes de medirlo
        drawText(maxText, (right + 100), (viewBottom + 100), Color.BLACK, Align.LEFT);
        // The left margin is the width of the largest formatted axis amount plus 20 px. graduate()
        // right-aligns the Y labels at marginLeft - graduateLeft, so those labels stay inside this
        // margin.
        marginLeft = getTextWidth(maxText) + 20;
        this.top = marginTop;
        this.left = marginLeft;
        this.right = right - 10;
        this.bottom = (viewBottom - marginBottom);
        maxHeight = this.bottom - this.top;
        maxWidth = this.right - this.left;

        // Crear fondo degradado
        final Paint paint = new Paint();
        paint.setShader(gradient(gradientStart, gradientEnd));
        canvas.drawRect(0, viewTop, right, viewBottom, paint);
    }

	@Override
	public void onDraw(Canvas canvas) {
		this.canvas = canvas;

		// Variables para el rectángulo exterior
		updateScreenMetrics();
		// Variables para el título del gráfico
		drawTitle(textSizeTitle,colorTitle);

		switch (type) {
			case 0:		// Barras
				drawChartBars();
				break;
			case 1:		// Puntos
				drawChartPoints();
				break;
			case 2:		// Áreas
				drawChartArea();
				break;
			case 3:		// Sectores
				drawChartPie();
				break;
			case 4:		// Timeline
				drawTimeLine();
				break;
		}

		canvas.restore();
	}
	
	// Override the method that gets the measurements of a widget
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Later draws use the real view size for the pan clamp and for centring the title.
		viewWidth = w;
		viewHeight = h;
		super.onSizeChanged(w, h, oldw, oldh);
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mode = DRAG;
				// Keeps the earlier pan so that a new drag continues from it. On MOVE, translate =
				// previous pan + finger movement.
				startX = ev.getX() - previousTranslateX;
				startY = ev.getY() - previousTranslateY;
				x1 = ev.getX();
				y1 = ev.getY();
				startTime = Calendar.getInstance().getTimeInMillis();
				break;
			case MotionEvent.ACTION_UP:
				mode = NONE;
				dragged = false;
				previousTranslateX = translateX;
				previousTranslateY = translateY;
				float x2 = ev.getX();
				float y2 = ev.getY();
				float difX = Math.abs(x2 - x1);
				float difY = Math.abs(y2 - y1);
				long endTime = Calendar.getInstance().getTimeInMillis();
				long time = endTime - startTime;

				// A swipe counts only at zoom 1, after more than 100 px on either axis and more
				// than 150 ms of contact.
				if (scaleFactor == 1 && (difX > SWIPE_DISTANCE || difY > SWIPE_DISTANCE) && time > SWIPE_DURATION) {
					// A horizontal swipe cycles the date report through bars, points and areas (0
					// -> 1 -> 2 -> 0). On the category report it draws a new random palette.
					if (difX > difY) {
						if (typeGraph.equals("reports_by_date")) {
							if (type >= 2)
								type = 0;
							else
								type++;
						}
						else if (typeGraph.equals("reports_by_category")) {
							if (chartColor >= 4)
								chartColor = 0;
							else
								chartColor++;
							chartColors = getListColors();
						}
					}
					else {
						// A vertical swipe cycles background 0..4. changeBackground() uses
						// dark-on-white for 0 and 2 and white-on-black for the others.
						if (background >= 4)
							background = 0;
						else
							background++;
						changeBackground();
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				translateX = ev.getX() - startX;
				translateY = ev.getY() - startY;
				double distance = Math.sqrt(Math.pow(ev.getX() - (startX + previousTranslateX), 2) + Math.pow(ev.getY() - (startY + previousTranslateY), 2));
				if (distance > 0)
					dragged = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mode = DRAG;
				previousTranslateX = translateX;
				previousTranslateY = translateY;
				break;
		}

		gestureDetector.onTouchEvent(ev);

		// Calcular las dimensiones del gráfico y pintarlo
		if ((mode == DRAG && scaleFactor != 1 && dragged) || mode == ZOOM)
			invalidate();

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaleFactor *= detector.getScaleFactor();

			// No dejar que sea demasiado grande o demasiado pequeño.
			scaleFactor = Math.max(1.0f, Math.min(scaleFactor, 5.0f));

			return true;
		}
	}
}
