/*
 * Reads the first sheet of an .xls workbook into rows of strings and helps fill .xls templates
 * with Apache POI. readExcel sizes every row array to the widest row, at least MIN_COLUMNS, and
 * turns each cell to text through cellText. insertBlankRow, writeInTemplate and cellStyle work on
 * a sheet the caller already opened. cellStyle caches one style in instance fields and rebuilds it
 * whenever a different workbook is passed.
 */
package cn.edu.telvora.basic;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Excel(.xls)读写工具
 */
public class ExcelUtil {
	// 每行数组的最小宽度，导入方按列下标取值，行较短时不越界
	private static final int MIN_COLUMNS = 32;
	/**
	 * Workbook that the cached style belongs to, since POI styles cannot be shared across
	 * workbooks.
	 */
	private HSSFWorkbook styleWorkbook;
	private HSSFCellStyle style;

	public ExcelUtil() {
	}

	/**
	 * 读取第一个工作表的所有行（含标题行），列表下标即行号；空单元格为""，
	 * 数值单元格为十进制文本（如"3.0"，不用科学计数法），日期单元格为yyyy-MM-dd。
	 * 末尾的全空行不返回。出错时返回null。
	 */
	public List<String[]> readExcel(String path) {
		try (InputStream in = new FileInputStream(path); HSSFWorkbook wb = new HSSFWorkbook(in)) {
			HSSFSheet sheet = wb.getSheetAt(0);
			// First pass finds the widest row; getLastCellNum is one past the last cell, or -1 for
			// an empty row, which max ignores.
			int width = MIN_COLUMNS;
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				HSSFRow row = sheet.getRow(r);
				if (row != null) width = Math.max(width, row.getLastCellNum());
			}
			List<String[]> list = new ArrayList<String[]>();
			// Index of the last row holding any text; -1 means none, and an empty list is
			// returned.
			int lastNonEmpty = -1;
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				// Missing rows still get an all-"" array, so the list index stays equal to the row
				// number.
				String[] cells = new String[width];
				Arrays.fill(cells, "");
				HSSFRow row = sheet.getRow(r);
				if (row != null) {
					for (int c = 0; c < row.getLastCellNum(); c++) {
						cells[c] = cellText(row.getCell(c));
						if (cells[c].length() > 0) lastNonEmpty = r;
					}
				}
				list.add(cells);
			}
			// Copied because subList is a view; e.g. text in rows 0 to 4 of a 7-row sheet gives 5
			// entries.
			return new ArrayList<String[]>(list.subList(0, lastNonEmpty + 1));
		} catch (Exception e) {
			// Any failure, such as a missing file or a non-.xls format, gives null, so callers
			// must check for it.
			e.printStackTrace();
			return null;
		}
	}

	private String cellText(HSSFCell cell) {
		if (cell == null) return "";
		CellType type = cell.getCellTypeEnum();
		// Formulas use their cached result without re-evaluation; an error or blank result falls
		// to default and reads as "".
		if (type == CellType.FORMULA) type = cell.getCachedFormulaResultTypeEnum();
		switch (type) {
		case STRING:
			return cell.getStringCellValue();
		case NUMERIC:
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
			}
			// BigDecimal.valueOf goes through Double.toString, so 3 gives "3.0" and
			// 1.3812345678E10 gives "13812345678".
			return BigDecimal.valueOf(cell.getNumericCellValue()).toPlainString();
		case BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		default:
			return "";
		}
	}

	/**
	 * 从startRow起插入n个空行（下面的模板行下移），并按标题行的列数建好单元格
	 */
	public void insertBlankRow(HSSFSheet sheet, int startRow, int n) {
		if (n <= 0) return;
		// Beyond the last row there is nothing to move, and the rows are just created.
		if (startRow <= sheet.getLastRowNum()) {
			sheet.shiftRows(startRow, sheet.getLastRowNum(), n, true, false);
		}
		// Column count is taken from the row above startRow, or row 0 when startRow is 0; that row
		// is not moved by the shift.
		HSSFRow header = sheet.getRow(startRow > 0 ? startRow - 1 : 0);
		int cols = header == null ? 0 : Math.max(header.getLastCellNum(), 0);
		for (int r = startRow; r < startRow + n; r++) {
			// New cells are created without a style; existing rows and cells are reused.
			HSSFRow row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
			for (int c = 0; c < cols; c++) {
				if (row.getCell(c) == null) row.createCell(c);
			}
		}
	}

	/** 写入单元格（行、单元格不存在时创建，保留原样式）；value为null时为空白单元格 */
	public void writeInTemplate(HSSFSheet sheet, String value, int row, int col) {
		HSSFRow r = sheet.getRow(row) == null ? sheet.createRow(row) : sheet.getRow(row);
		HSSFCell cell = r.getCell(col) == null ? r.createCell(col) : r.getCell(col);
		// Numbers are written as string cells as well.
		cell.setCellValue(value);
	}

	/** 数据单元格样式：细边框、居中、自动换行；每个工作簿只建一次 */
	public HSSFCellStyle cellStyle(HSSFWorkbook wb) {
		// Compared by identity, so the first call, with styleWorkbook null, or any other workbook
		// builds a new style.
		if (styleWorkbook != wb) {
			style = wb.createCellStyle();
			style.setBorderTop(BorderStyle.THIN);
			style.setBorderBottom(BorderStyle.THIN);
			style.setBorderLeft(BorderStyle.THIN);
			style.setBorderRight(BorderStyle.THIN);
			style.setAlignment(HorizontalAlignment.CENTER);
			style.setVerticalAlignment(VerticalAlignment.CENTER);
			style.setWrapText(true);
			styleWorkbook = wb;
		}
		return style;
	}
}
