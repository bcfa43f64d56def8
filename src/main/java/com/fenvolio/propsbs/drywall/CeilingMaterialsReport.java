package com.fenvolio.propsbs.drywall;

import java.util.List;

/**
 * Utility class for calculating and reporting drywall materials needed for ceiling installation.
 * This class provides methods to estimate the quantities of various materials required to install
 * drywall ceilings based on the ceiling dimensions.
 */
public class CeilingMaterialsReport {
    // Constants for drywall materials
    private static final double plateWidth = 1.22;         // Standard drywall plate width (4' ≈ 1.22m)
    private static final double plateHeight = 2.44;        // Standard drywall plate height (8' ≈ 2.44m)
    private static final double plateArea = 2.9768;        // Area of one plate
    private static final double channelLength = 3.05;      // Standard channel length (10' ≈ 3.05m)
    private static final double mainProfileSpacing = 1.22; // Main profile spacing (4')
    private static final double secondaryProfileSpacing = 0.61; // Secondary profile spacing (2')
    private static final int screwsPerPlate = 32;          // Number of screws needed per plate
    private static final double tapeRollLength = 75.0;     // Tape roll length in meters
    private static final double compoundCoverage = 25.0;   // Compound coverage per bucket in m²

    /**
     * Builds a comprehensive report of drywall materials needed for ceiling installation
     * 
     * @param ceilings List of ceiling panels to calculate materials for
     * @param wastePercent Percentage of material waste to account for (e.g., 10 for 10%)
     * @return A formatted string with the materials report
     */
    public static String buildReport(List<Panel> ceilings, double wastePercent) {
        if (ceilings == null || ceilings.isEmpty()) {
            throw new IllegalArgumentException("Ceiling list cannot be empty");
        }
        
        if (wastePercent < 0) {
            throw new IllegalArgumentException("Waste percentage cannot be negative");
        }
        
        // Factor to apply for material waste
        double wasteFactor = 1.0 + (wastePercent / 100.0);
        
        // Initialize counters for each material type
        int platesCount = 0;
        int channelsCount = 0;
        int mainProfilesCount = 0;
        int secondaryProfilesCount = 0;
        int structureScrewsCount = 0;
        int screwsCount = 0;
        int tapeRolls = 0;
        int compoundBuckets = 0;
        double totalArea = 0.0;
        
        // Calculate materials for each ceiling panel
        for (Panel ceiling : ceilings) {
            if (ceiling.getWidth() <= 0 || ceiling.getHeight() <= 0) {
                throw new IllegalArgumentException("Ceiling dimensions must be positive");
            }
            
            // Area counts a single face and has no layer factor.
            double area = ceiling.getWidth() * ceiling.getHeight();
            totalArea += area;
            
            // Count drywall plates needed
            platesCount += (int) Math.ceil((area / plateArea) * wasteFactor);
            
            // Count perimeter channels needed (round up to nearest standard length)
            double perimeter = 2 * (ceiling.getWidth() + ceiling.getHeight());
            // No waste factor applies to channels or profiles. A 3 x 4 ceiling has a 14 m
            // perimeter, and 14 / 3.05 ≈ 4.59 gives 5 channels.
            double channelsNeeded = perimeter / channelLength;
            channelsCount += (int) Math.ceil(channelsNeeded);
            
            // Count main profiles (structural support)
            int mainProfilesNeeded = (int) Math.ceil(ceiling.getWidth() / mainProfileSpacing);
            mainProfilesCount += mainProfilesNeeded;
            
            // Count secondary profiles
            int secondaryProfilesNeeded = (int) Math.ceil(ceiling.getHeight() / secondaryProfileSpacing);
            // Every main profile carries a full row of secondaries. A height of 4 m gives 4 / 0.61
            // ≈ 6.56, rounded up to 7, and 3 x 7 = 21.
            secondaryProfilesCount += mainProfilesNeeded * secondaryProfilesNeeded;
        }
        
        // Calculate structure screws based on profiles count
        structureScrewsCount = (int) Math.ceil((mainProfilesCount + secondaryProfilesCount) * 10);
        
        // Calculate plate screws based on plates count
        screwsCount = platesCount * screwsPerPlate;
        
        // Calculate joint tape (1.2 meters per square meter of area)
        double tapeNeeded = totalArea * 1.2;
        // 12 m² needs 14.4 m of tape, which is 1 roll of 75 m.
        tapeRolls = (int) Math.ceil(tapeNeeded / tapeRollLength);
        
        // Calculate joint compound (for each square meter)
        compoundBuckets = (int) Math.ceil(totalArea / compoundCoverage);
        
        // Build the report
        StringBuilder report = new StringBuilder();
        // The count is the number of list entries, one per ceiling panel.
        report.append("TOTAL MATERIALS FOR ").append(ceilings.size()).append(" CEILINGS:\n");
        report.append(String.format("Placas de yeso (1.22m x 2.44m): %d\n", platesCount));
        report.append(String.format("Canales perimetrales (3.05m): %d\n", channelsCount));
        report.append(String.format("Perfiles principales (cada 1.22m): %d\n", mainProfilesCount));
        report.append(String.format("Perfiles secundarios (cada 0.61m): %d\n", secondaryProfilesCount));
        // Prints boxes rather than screws; 240 screws become 3 boxes of 100.
        report.append(String.format("Tornillos para estructura: %d (cajas de 100)\n", (int) Math.ceil(structureScrewsCount / 100.0)));
        report.append(String.format("Tornillos para placas: %d (cajas de 500)\n", (int) Math.ceil(screwsCount / 500.0)));
        report.append(String.format("Cinta para juntas: %d rollos (75m)\n", tapeRolls));
        report.append(String.format("Compuesto para juntas: %d cubetas (cobertura 25m\u00b2)\n", compoundBuckets));
        
        return report.toString();
    }
}
