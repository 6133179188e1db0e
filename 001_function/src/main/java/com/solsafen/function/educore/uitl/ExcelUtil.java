/*
 * Moves Excel data in and out through Apache POI. The import opens either format with
 * WorkbookFactory, reads the first three columns of the first sheet into User objects using
 * getValue, and prints the names. The export picks XLSX or XLS, writes a title row and one string
 * row per object array, and then writes the workbook to the HTTP response stream.
 */
package com.solsafen.function.educore.uitl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

	// 这种方式 Excel2003/2007/2010 都是可以处理的
	public static void importExcel2003OR2007(String filePath) throws Exception {
		// 文件流
		InputStream is = null;
		Workbook book = null;
		// 创建文件流
		is = new FileInputStream(filePath);
		// 封装成Wookbook对象，包含了Excel的所有内容
		try {
			// The stream is closed in finally even when parsing fails; the workbook is already
			// fully loaded by then.
			book = WorkbookFactory.create(is);
		} finally {
			is.close();
		}
		// 获取第一个Sheet表 0表示第一个
		Sheet sheet = book.getSheetAt(0);
		// 得到一共多少行
		System.out.println("单元格中行数为：" + sheet.getPhysicalNumberOfRows());
		int rows = sheet.getPhysicalNumberOfRows();// 得到所有行
		// 集合 存储行数据
		List<User> userList = new ArrayList<User>();
		// 遍历行
		for (int i = 0; i < rows; i++) {
			// Indexes are offset by 3 while the loop runs the physical row count, so 10 physical
			// rows means indexes 3 to 12 are read; a missing row comes back null and is skipped.
			Row row = sheet.getRow(3 + i);// 得到行,从第四行开始
			if (row != null) {
				// A User is added for every present row, even when all three cells are missing and
				// its fields stay unset.
				User user = new User();// 创建实体对象
				Cell valueCell1 = row.getCell(0);// 得到每个列
				if (valueCell1 != null) {
					user.setId(ExcelUtil.getValue(valueCell1));// 得到列本来的类型并设置
				}
				Cell valueCell2 = row.getCell(1);
				if (valueCell2 != null) {
					user.setName(ExcelUtil.getValue(valueCell2));
				}
				Cell valueCell3 = row.getCell(2);
				if (valueCell3 != null) {
					user.setSex(ExcelUtil.getValue(valueCell3));
				}
				// 将实体对象放到集合中
				userList.add(user);
			}
		}
		// 测试输出
		for (User user : userList) {
			System.out.println(user.getName());
		}
	}

	static void importExcel2007(String filepath) {

	}

	// 导出EXCEL
	/**
	 * @param titles
	 *            表格标题行的列名
	 * @param objectsList
	 *            数据行，每个数组对应一行
	 * @param response
	 *            输出EXCEL文档的响应
	 * @param type
	 *            1 表示 Excel2007 格式，其他为 Excel2003 格式
	 */
	public static void exportExcel2003OR2007(String[] titles,
			List<Object[]> objectsList, HttpServletResponse response, int type)
			throws Exception {
		// 声明一个工作薄
		Workbook workbook = null;
		// A type of 1 gives an .xlsx workbook, and any other value gives an .xls workbook.
		if (type == 1) {
			workbook = new XSSFWorkbook();
		} else {
			workbook = new HSSFWorkbook();
		}

		// 生成一个表格
		Sheet sheet = workbook.createSheet("请假代课信息");
		// 产生表格标题行
		Row row = sheet.createRow(0);
		if (titles != null && titles.length > 0) {
			for (int i = 0; i < titles.length; i++) {
				String title = titles[i];
				Cell cell = row.createCell(i);
				cell.setCellType(Cell.CELL_TYPE_STRING);
				cell.setCellValue(title);
			}
		}
		// Data rows start just below the title row at index 0, so the second array lands in row 2.
		int r = 1;
		if (objectsList != null && objectsList.size() > 0) {
			for (Object[] objects : objectsList) {
				row = sheet.createRow(r);
				int c = 0;
				for (Object object : objects) {
					Cell cell = row.createCell(c);
					cell.setCellType(Cell.CELL_TYPE_STRING);
					// Cells beyond the title count, or every cell when there are no titles, are still
					// created but are given no value.
					if (titles != null && c < titles.length) {
						if (object != null) {
							cell.setCellValue(object.toString());
						} else {
							cell.setCellValue("");
						}
					}
					c++;
				}
				r++;
			}
		}

		// The stream is closed after writing, so nothing more can be added to this response.
		OutputStream os = response.getOutputStream();
		workbook.write(os);
		os.flush();
		os.close();
	}

	public static String getValue(Cell valueCell) {
		switch (valueCell.getCellType()) {
		case Cell.CELL_TYPE_BLANK:
			return "";
		case Cell.CELL_TYPE_STRING:
			return valueCell.getStringCellValue();
		// Formula cells give an empty string, not their computed result.
		case Cell.CELL_TYPE_FORMULA:
			return "";
		case Cell.CELL_TYPE_BOOLEAN:
			return String.valueOf(valueCell.getBooleanCellValue());
		case Cell.CELL_TYPE_NUMERIC:
			// Numbers come back in double form, so 42 becomes "42.0".
			return String.valueOf(valueCell.getNumericCellValue());
		default:
			return "";
		}
	}
}
