package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.model.CategoryEditor;
import com.fenvolio.propsbs.model.DepartmentEditor;
import com.fenvolio.propsbs.model.PackageEditor;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Departamento;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class CatalogImporter {

    private static final int FIRST_ROW = 10;

    private static final String SHEET_PRODUCTS = "Productos";
    private static final String SHEET_PACKAGES = "Paquetes";
    private static final String DEFAULT_UNIT = "PZA";

    private static final String TYPE_PRODUCT = "P";
    private static final String TYPE_SERVICE = "S";
    private static final String TYPE_PACKAGE = "Q";

    private static final int CODE_COL = 0;
    private static final int NAME_COL = 1;
    private static final int TYPE_COL = 2;
    private static final int DEPARTMENT_COL = 3;
    private static final int CATEGORY_COL = 4;
    private static final int UNIT_COL = 5;
    private static final int IVA_COL = 6;
    private static final int IEPS_COL = 7;
    private static final int IEPS_PCT_COL = 8;
    private static final int TAKES_WEIGHT_COL = 9;
    private static final int BULK_COL = 10;
    private static final int PRICE_COL = 13;
    private static final int RAW_MATERIAL_COL = 14;
    private static final int ACTIVE_COL = 15;
    private static final int EXEMPT_COL = 16;
    private static final int RETENTION_PCT_COL = 17;
    private static final int SAT_KEY_COL = 18;
    private static final int SERIAL_COL = 19;
    private static final int WEIGHT_COL = 20;
    private static final int DESCRIPTION_COL = 21;
    private static final int FAVORITE_COL = 22;
    private static final int POINTS_COL = 23;
    private static final int PURCHASE_PRICE_COL = 24;

    private static final int PKG_CODE_COL = 0;
    private static final int PKG_COMPONENT_COL = 1;
    private static final int PKG_QUANTITY_COL = 2;
    private static final int PKG_OPTIONAL_COL = 3;
    private static final int PKG_SELECT_ONE_COL = 4;
    private static final int PKG_GROUP_COL = 5;
    private static final int PKG_EXTRA_PRICE_COL = 6;
    private static final int PKG_NOTE_COL = 7;

    private final String filePath;
    private final TerminalConfig settings;

    public CatalogImporter(String filePath, TerminalConfig settings) {
        this.filePath = filePath;
        this.settings = settings;
    }

    public String importWorkbook() throws IOException, DataAccessException {
        StringBuilder log = new StringBuilder();
        try (InputStream inputStream = new FileInputStream(filePath);
                Workbook workbook = WorkbookFactory.create(inputStream)) {
            Sheet productSheet = workbook.getSheet(SHEET_PRODUCTS);
            if (productSheet == null) {
                productSheet = workbook.getSheetAt(0);
            }
            importProducts(productSheet, log);
            importPackages(workbook.getSheet(SHEET_PACKAGES), log);
        }
        return log.toString();
    }

    private void importProducts(Sheet sheet, StringBuilder log) throws DataAccessException {
        for (int rowIndex = FIRST_ROW; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (CellReader.isBlankRow(row)) {
                continue;
            }
            String code = null;
            try {
                if (!CellReader.isFilled(row)) {
                    throw new ImportException("codigo debe ser texto o numero");
                }
                code = readCellText(row, CODE_COL, "codigo");
                ProductService service = new ProductService(Producto.findByClave(code), settings);
                service.saveProduct(
                        readName(row),
                        readType(row),
                        readFlag(row, "materia prima", RAW_MATERIAL_COL, false),
                        readCategory(row),
                        readFlag(row, "activo", ACTIVE_COL, true),
                        readFlag(row, "toma peso", TAKES_WEIGHT_COL, false),
                        readFlag(row, "a granel", BULK_COL, false),
                        null,
                        readUnit(row),
                        code,
                        null,
                        null,
                        readTextOrDefault(row, "clave SAT", SAT_KEY_COL, ""),
                        readFlag(row, "IVA", IVA_COL, true),
                        readFlag(row, "IEPS", IEPS_COL, false),
                        readFlag(row, "exento", EXEMPT_COL, false),
                        CellReader.readDecimal(row, "% IEPS", IEPS_PCT_COL, true),
                        CellReader.readDecimal(row, "% retencion", RETENTION_PCT_COL, true),
                        readTextOrDefault(row, "serie", SERIAL_COL, ""),
                        CellReader.readDecimal(row, "peso", WEIGHT_COL, true),
                        CellReader.readString(row, "descripcion", DESCRIPTION_COL, true),
                        readFlag(row, "favorito", FAVORITE_COL, false),
                        CellReader.readIntegerOrDefault(row, "puntos", POINTS_COL, true, (Integer) null),
                        CellReader.readDecimal(row, "precio compra", PURCHASE_PRICE_COL, true),
                        settings.warehouse,
                        readDepartment(row),
                        TrackingMode.SIMPLE);
                service.savePrice(CellReader.readDecimal(row, "precio", PRICE_COL, true), settings);
            } catch (ImportException e) {
                appendError(log, SHEET_PRODUCTS, rowIndex, code, e.getMessage());
            } catch (DataAccessException e) {
                appendError(log, SHEET_PRODUCTS, rowIndex, code, e.getMessage());
            } catch (RuntimeException e) {
                appendError(log, SHEET_PRODUCTS, rowIndex, code, describeError(e));
            }
        }
    }

    private void importPackages(Sheet sheet, StringBuilder log) throws DataAccessException {
        if (sheet == null) {
            return;
        }
        Set<String> readInFile = new HashSet<>();
        for (int rowIndex = FIRST_ROW; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (CellReader.isBlankRow(row)) {
                continue;
            }
            String code = null;
            try {
                if (!CellReader.isFilled(row)) {
                    throw new ImportException("codigo de paquete debe ser texto o numero");
                }
                code = readCellText(row, PKG_CODE_COL, "paquete");
                String componentCode = readCellText(row, PKG_COMPONENT_COL, "componente");
                if (!readInFile.add(code + "\u0000" + componentCode)) {
                    throw new ImportException("componente duplicado dentro del mismo archivo");
                }

                Producto packageProduct = Producto.findByClave(code);
                if (packageProduct == null) {
                    throw new ImportException("paquete no existe");
                }
                if (!"package".equals(packageProduct.getTipo())) {
                    throw new ImportException("el producto indicado no es de tipo paquete");
                }

                Producto component = Producto.findComponenteByClave(componentCode);
                if (component == null) {
                    throw new ImportException("componente no existe o su tipo no puede formar parte de un paquete");
                }

                BigDecimal quantity = CellReader.readDecimalOrDefault(row, "cantidad", PKG_QUANTITY_COL, true,
                        BigDecimal.ONE);
                if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
                    throw new ImportException("cantidad debe ser mayor a cero");
                }

                boolean optional = readFlag(row, "opcional", PKG_OPTIONAL_COL, false);
                boolean selectOne = readFlag(row, "seleccionar uno", PKG_SELECT_ONE_COL, false);
                Integer groupId = CellReader.readIntegerOrDefault(row, "grupo", PKG_GROUP_COL, true, (Integer) null);
                if (selectOne && groupId == null) {
                    throw new ImportException("grupo es obligatorio cuando seleccionar uno = S");
                }

                BigDecimal extraPrice = CellReader.readDecimal(row, "precio adicional", PKG_EXTRA_PRICE_COL, true);
                String note = CellReader.readString(row, "nota", PKG_NOTE_COL, true);
                ProductoPaquete existing = findPackageLine(packageProduct, component);
                new PackageEditor(existing).save(
                        selectOne,
                        groupId,
                        note,
                        optional,
                        extraPrice,
                        quantity,
                        component,
                        packageProduct,
                        settings);
            } catch (ImportException e) {
                appendError(log, SHEET_PACKAGES, rowIndex, code, e.getMessage());
            } catch (DataAccessException e) {
                appendError(log, SHEET_PACKAGES, rowIndex, code, e.getMessage());
            } catch (RuntimeException e) {
                appendError(log, SHEET_PACKAGES, rowIndex, code, describeError(e));
            }
        }
    }

    private ProductoPaquete findPackageLine(Producto packageProduct, Producto component)
            throws DataAccessException {
        List<ProductoPaquete> lines = ProductoPaquete.findByProducto(packageProduct);
        for (ProductoPaquete line : lines) {
            if (line.getProductoComponenteId().getId().equals(component.getId())) {
                return line;
            }
        }
        return null;
    }

    private String readCellText(Row row, int col, String fieldLabel) throws ImportException {
        String value;
        try {
            value = CellReader.readString(row, fieldLabel, col, false);
        } catch (ImportException e) {
            BigDecimal number = CellReader.readDecimal(row, fieldLabel, col, false);
            try {
                value = number.toBigIntegerExact().toString();
            } catch (ArithmeticException ex) {
                throw new ImportException(fieldLabel + " numerico debe ser entero");
            }
        }
        if (value.length() > 20) {
            throw new ImportException(fieldLabel + " excede 20 caracteres");
        }
        return value.toUpperCase();
    }

    private String readName(Row row) throws ImportException {
        String value = CellReader.readString(row, "nombre", NAME_COL, false);
        if (settings.uppercaseInterface) {
            value = value.toUpperCase();
        }
        return value.length() > 150 ? value.substring(0, 150) : value;
    }

    private String readType(Row row) throws ImportException {
        String type = readTextOrDefault(row, "tipo", TYPE_COL, TYPE_PRODUCT).toUpperCase();
        switch (type) {
            case TYPE_PRODUCT:
                return "product";
            case TYPE_SERVICE:
                return "service";
            case TYPE_PACKAGE:
                return "package";
            default:
                throw new ImportException("tipo no valido, use P, S o Q");
        }
    }

    private Departamento readDepartment(Row row) throws ImportException, DataAccessException {
        String name = CellReader.readString(row, "departamento", DEPARTMENT_COL, true);
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (settings.uppercaseInterface) {
            name = name.toUpperCase();
        }
        Departamento department = Departamento.findByNombre(name);
        if (department == null) {
            DepartmentEditor editor = new DepartmentEditor();
            editor.save(name, true, null);
            department = editor.getDepartment();
        }
        return department;
    }

    private Categoria readCategory(Row row) throws ImportException, DataAccessException {
        String name = CellReader.readString(row, "categoria", CATEGORY_COL, true);
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (settings.uppercaseInterface) {
            name = name.toUpperCase();
        }
        Categoria category = Categoria.findByNombre(name);
        if (category == null) {
            CategoryEditor editor = new CategoryEditor();
            editor.create(name);
            category = editor.getCategory();
        }
        return category;
    }

    private UnidadM readUnit(Row row) throws ImportException, DataAccessException {
        String keyUnit = readTextOrDefault(row, "unidad de medida", UNIT_COL, DEFAULT_UNIT);
        if (settings.uppercaseInterface) {
            keyUnit = keyUnit.toUpperCase();
        }
        UnidadM unit = UnidadM.findByClave(keyUnit);
        if (unit == null) {
            throw new ImportException("unidad de medida '" + keyUnit + "' no existe en el catalogo");
        }
        return unit;
    }

    private String readTextOrDefault(Row row, String fieldLabel, int col, String defaultValue)
            throws ImportException {
        return CellReader.readStringOrDefault(row, fieldLabel, col, true, defaultValue);
    }

    private boolean readFlag(Row row, String fieldLabel, int col, boolean defaultValue) throws ImportException {
        return CellReader.readFlagOrDefault(row, fieldLabel, col, true, defaultValue);
    }

    private String describeError(RuntimeException e) {
        return e.getMessage() != null && !e.getMessage().isEmpty() ? e.getMessage() : e.getClass().getSimpleName();
    }

    private void appendError(StringBuilder log, String sheetName, int rowIndex, String code, String error) {
        log.append(sheetName).append(" fila ").append(rowIndex + 1).append(" - ");
        if (code != null) {
            log.append(code).append(" --> ");
        }
        log.append(error).append('\n');
    }

}
