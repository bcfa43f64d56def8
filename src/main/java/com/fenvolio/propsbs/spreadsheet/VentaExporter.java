/*
 * Writes a sale's detail lines to a new .xls file as soon as it is constructed; there is no
 * separate write call.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.model.ProductException;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class VentaExporter {

    public VentaExporter(String path,Venta venta) throws IOException, ProductException{
        writeVenta(path,venta);
    }

    private void writeVenta(String path,Venta venta) throws IOException, ProductException {
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        // Details start on the third row (index 2); each line fills code, name, quantity and unit
        // price in columns 0, 1, 2 and 4, leaving column 3 empty.
        int rowIndex = 2;
        Row row ;
        for(VentaDet vdet : venta.getVentaDetList()){
            row = sheet.createRow(rowIndex++);
            row.createCell(0).setCellValue(vdet.getProduct().getClave()); 
            row.createCell(1).setCellValue(vdet.getProduct().getNombre()); 
            row.createCell(2).setCellValue(vdet.getCantidad().doubleValue()); 
            row.createCell(4).setCellValue(vdet.getPrecioUnit().doubleValue()); 
        }
        try {
            // Named V- plus the sale's nombre plus .xls inside the given directory; an existing
            // file with that name is overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(new File (path, "V-" + venta.getNombre() +".xls"));
            workbook.write(fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }        

    }


}
