package com.fenvolio.propsbs.drywall;

/**
 * Representa un panel de muro con medidas variables
 */
public class Panel {
    
    /**
     * Height comes before width in the arguments. extraCost is stored as cost.
     */
    public Panel(boolean doubleSided, double height, double width, int layers, int extraCost, double spacing, int studs, int joints) {
        this.doubleSided = doubleSided;
        this.height = height;
        this.width = width;
        this.layers = layers;
        this.cost = extraCost;
        this.spacing = spacing;
        this.studs = studs;
        this.joints = joints;
    }

    public boolean isDoubleSided() {
        return doubleSided;
    }

    public void setDoubleSided(boolean doubleSided) {
        this.doubleSided = doubleSided;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public int getLayers() {
        return layers;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    /**
     * WallCostCalculator multiplies this by face area to build the total that sets corner pieces.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int extraCost) {
        this.cost = extraCost;
    }

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    public int getStuds() {
        return studs;
    }

    public void setStuds(int studs) {
        this.studs = studs;
    }

    public int getJoints() {
        return joints;
    }

    public void setJoints(int joints) {
        this.joints = joints;
    }
    
    /**
     * When true, area, plate count and cost-weighted area are all doubled.
     */
    private boolean doubleSided;    // true si es de doble cara (más material)
    private double height;           // altura en metros
    private double width;            // ancho en metros
    private int layers;             // número de capas
    private int cost;            // sobre costo por complejidad
    /**
     * Divides width in the channel and tape formulas.
     */
    private double spacing;          // separación de parantes en metros
    private int studs;
    private int joints; // Número de juntas a tratar
}
