package com.fenvolio.propsbs.drywall;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.pricing.PriceCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Estimates purchase quantities wall by wall and prices them. Each wall adds eight PriceLines in a
 * fixed order: plaster, channel, profile, tape, compound, screw, corner and paint.
 */
public class WallCostCalculator {
    private static final double plateWidth = 1.22;          // Ancho estándar placa de yeso (4' ≈ 1.22m)
    private static final double plateHeight = 2.44;         // Altura estándar placa de yeso (8' ≈ 2.44m)
    private static final double plateArea = 2.9768;         // Área de una placa
    private static final double channelLength = 3.05;       // Longitud estándar de canal metálico perimetral (10' ≈ 3.05m)
    private static final double profileLength = 3.05;       // Longitud estándar de parantes (10' ≈ 3.05m)
    private static final double studLength = 3.05;          // Longitud estándar de montantes (10' ≈ 3.05m)
    private static final int boxScrews = 50;
    private static final double boxCoverage = 40.0;         // Cobertura de cada caja de tornillos en m²

    /**
     * Calcula los materiales necesarios para una lista de muros con medidas variables y costos de instalación
     * 
     * @param overagePercent Porcentaje de sobra para mayoreo (ej. 5 para 5%)
     * @param wastePercent Porcentaje de recortes para desperdicio (ej. 10 para 10%)
     * @param priceList Lista de precios a utilizar
     * @param branch Sucursal donde se comprarán los materiales
     * @param walls Lista de muros con sus especificaciones
     * @return Lista de PriceLine con los materiales necesarios y sus precios
     * @throws DataAccessException si hay error al acceder a los datos
     */
    public static List<PriceLine> calculateWallMaterials(int overagePercent, int wastePercent, 
                                                        ListaDePrecio priceList, Sucursal branch, List<WallSpec> walls) throws DataAccessException {
        // A null or empty list throws instead of returning an empty result.
        if (walls == null || walls.isEmpty()) {
            throw new IllegalArgumentException("La lista de muros no puede estar vacía");
        }
        
        if (wastePercent < 0) {
            throw new IllegalArgumentException("El porcentaje de recortes no puede ser negativo");
        }
        
        // Factores de ajuste
        double overageFactor = 1.0 + (overagePercent / 100.0);
        // Turns a percent into a multiplier; 10 gives 1.10.
        double wasteFactor = 1.0 + (wastePercent / 100.0);
        
        // Calculadora de precios
        PriceCalculator priceCalculator = new PriceCalculator(true, TransactionRunner.terminal);
        
        // Lista de resultados
        List<PriceLine> priceLines = new ArrayList<>();
        
        // Counters reset for each wall and are never summed across walls, so a product used by two
        // walls appears on two lines.
        for (WallSpec wall : walls) {
            // Contadores para cada muro
            int walls_platesCount = 0;
            int walls_channelsCount = 0;
            int walls_profilesCount = 0;
            int walls_tapeMeters = 0;
            int walls_compoundKg = 0;
            double area = 0.0;
            double walls_studsMeters = 0.0;
            double costWeightedArea = 0.0;
            int joints = 0;
            
            // Calculamos materiales para cada panel del muro
            for (Panel panel : wall.panels) {
                // One bad panel aborts the whole call, including walls already processed.
                if (panel.getWidth() <= 0 || panel.getHeight() <= 0) {
                    throw new IllegalArgumentException("Las dimensiones del muro deben ser positivas");
                }
                
                // Área total del panel (considerando capas)
                double panelArea = panel.getWidth() * panel.getHeight() * panel.getLayers();
                // Double-sided panels count both faces. A 3 m x 2.5 m panel with 2 layers,
                // double-sided, gives panelArea 15 and adds 30 to area.
                area += panelArea * (panel.isDoubleSided() ? 2 : 1);
                walls_studsMeters += panel.getWidth() * panel.getStuds() * panel.getLayers() * wasteFactor;
                
                joints += panel.getJoints() * panel.getLayers();
                costWeightedArea += panelArea * (panel.isDoubleSided() ? 2 : 1) * panel.getCost();
                
                // Cálculo de placas
                int platesNeeded = (int) Math.ceil((panelArea / plateArea) * wasteFactor * (panel.isDoubleSided() ? 2 : 1));
                walls_platesCount += platesNeeded;
                
                // Cálculo de canales (según espaciado, altura y capas)
                int channelsNeeded = (int) Math.ceil((panel.getWidth() / panel.getSpacing() + 2.0) * panel.getHeight() / channelLength);
                // Overage applies after the ceiling, and the result rounds up. Three
                // channels with 1 layer and 5% overage give 3.15, which becomes 4.
                walls_channelsCount += (int) Math.ceil(channelsNeeded * panel.getLayers() * (100 + overagePercent) / 100.0);
                
                // Cálculo de perfiles (según ancho y capas)
                int profilesNeeded = (int) Math.ceil(panel.getWidth() / profileLength * 2 * panel.getLayers() * wasteFactor);
                walls_profilesCount += profilesNeeded;
                
                // Cálculo de cinta para juntas (metros lineales)
                double tapeNeeded = (int) Math.ceil(panel.getWidth() / panel.getSpacing() * panel.getHeight() / channelLength) * 4 * panel.getLayers() * wasteFactor;
                // Each panel contributes at least 20 m, and the running total is truncated to an
                // int.
                walls_tapeMeters = (int) (walls_tapeMeters + Math.max(20.0, tapeNeeded)); // Mínimo 20 metros por panel
                
                // Cálculo de compuesto para juntas (kg)
                walls_compoundKg += platesNeeded * 50;
            }
            
            // Cálculo de tornillos (según área cubierta del muro)
            int walls_screwBoxes = (int) Math.ceil(area / boxCoverage);
            // Corner pieces come from the cost-weighted area divided by the wall's coverage.
            int walls_cornerPieces = (int) Math.ceil(costWeightedArea / wall.getCoverage());
            int paintIlts = (int) Math.ceil(walls_studsMeters / studLength) + (joints * 5);
            // Tape rounds up to whole hundreds of meters, so 230 becomes 300.
            walls_tapeMeters = (int) Math.ceil(walls_tapeMeters / 100.0) * 100;
            // Compound rounds up to multiples of 500, so 600 becomes 1000.
            walls_compoundKg = ((int) Math.ceil(walls_compoundKg / 500.0)) * 500;
            // Añadimos las líneas de precio para este muro
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.plasterProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_platesCount), wall.plasterProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.channelProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_channelsCount), wall.channelProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.profileProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_profilesCount), wall.profileProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.tapeProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_tapeMeters), wall.tapeProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.compoundProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_compoundKg), wall.compoundProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.screwProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_screwBoxes), wall.screwProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.cornerProduct, priceList, branch).getUnitPrice(), new BigDecimal(walls_cornerPieces), wall.cornerProduct));
            priceLines.add(new PriceLine(priceCalculator.calculateForBranch(wall.paintProduct, priceList, branch).getUnitPrice(), new BigDecimal(paintIlts), wall.paintProduct));
        }
        
        return priceLines;
    }
}
