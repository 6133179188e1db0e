/*
 * Exercises ExcelUtil's three entry points: exporting a title row and data rows to an HTTP
 * response as xlsx or xls, reading each cell type back as text through getValue, and importing a
 * file, which prints the row count and the name column. Workbooks are built in memory with POI;
 * exported bytes are read back with WorkbookFactory, which detects the format from the content.
 */
package com.solsafen.function.educore.uitl;

import static org.junit.Assert.assertEquals;

import com.solsafen.function.functionsupport.testing.OutputCapture;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;

public class ExcelUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public OutputCapture out = new OutputCapture();

    /**
     * Exports two titles and two rows, one holding a null and a third value beyond the titles,
     * then parses the response body; type 1 must produce an XSSF workbook and type 2 an HSSF one.
     */
    private static Sheet exported(int type) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        ExcelUtil.exportExcel2003OR2007(new String[] {"id", "name"},
                Arrays.asList(new Object[] {1, "Li"}, new Object[] {null, "Wang", "extra"}), response, type);
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(response.getContentAsByteArray()));
        assertEquals(type == 1 ? XSSFWorkbook.class : HSSFWorkbook.class, workbook.getClass());
        return workbook.getSheetAt(0);
    }

    @Test
    public void exportWritesTitlesAndRowsAsXlsxOrXls() throws Exception {
        for (int type : new int[] {1, 2}) {
            Sheet sheet = exported(type);
            // The sheet name is fixed by ExcelUtil and does not depend on the titles.
            assertEquals("请假代课信息", sheet.getSheetName());
            assertEquals("name", ExcelUtil.getValue(sheet.getRow(0).getCell(1)));
            assertEquals("1", ExcelUtil.getValue(sheet.getRow(1).getCell(0)));
            // A null value reads back as an empty string.
            assertEquals("", ExcelUtil.getValue(sheet.getRow(2).getCell(0)));
            assertEquals("Wang", ExcelUtil.getValue(sheet.getRow(2).getCell(1)));
            // Reading the column past the last title also gives an empty string.
            assertEquals("", ExcelUtil.getValue(sheet.getRow(2).getCell(2)));
        }
    }

    @Test
    public void getValueReadsEachCellTypeAsText() {
        Row row = new HSSFWorkbook().createSheet().createRow(0);
        row.createCell(0).setCellValue(12);
        row.createCell(1).setCellValue(true);
        row.createCell(2).setCellFormula("1+1");
        row.createCell(3);
        row.createCell(4).setCellValue("text");
        // Numbers come back in Java's double form, so 12 reads as "12.0", not "12".
        assertEquals("12.0", ExcelUtil.getValue(row.getCell(0)));
        assertEquals("true", ExcelUtil.getValue(row.getCell(1)));
        // A formula cell reads as empty instead of its result, and a cell with no value also reads
        // as empty.
        assertEquals("", ExcelUtil.getValue(row.getCell(2)));
        assertEquals("", ExcelUtil.getValue(row.getCell(3)));
        assertEquals("text", ExcelUtil.getValue(row.getCell(4)));
    }

    @Test
    public void importPrintsTheRowCountAndTheNameOfEachRowFromTheFourthOn() throws Exception {
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        for (int i = 0; i < 5; i++) {
            Row row = sheet.createRow(i);
            row.createCell(0).setCellValue("id" + i);
            row.createCell(1).setCellValue("name" + i);
            row.createCell(2).setCellValue("sex" + i);
        }
        File file = folder.newFile("users.xls");
        try (OutputStream stream = new FileOutputStream(file)) {
            workbook.write(stream);
        }
        // With five rows written, the import reports 5 but prints names only from row index 3 on,
        // so only name3 and name4 appear.
        ExcelUtil.importExcel2003OR2007(file.getPath());
        assertEquals("单元格中行数为：5\nname3\nname4\n", out.text());
    }
}
