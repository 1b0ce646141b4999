package com.kx.taojin.enumeration;

/**
 * The traded contracts, named by the contract codes the server uses (typeId / contract).
 */
public enum Product {
    AG, CU, NI, PT, ZC, ZN, ZS, ZW;

    private static Product find(String id) {
        if (id != null) {
            for (Product product : values()) {
                if (product.name().equals(id.trim().toUpperCase())) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * The contract of an id, read leniently (trimmed, upper case); an unknown or empty id gives PT,
     * the app's default product, so the result is never null.
     */
    public static Product wrapValueOf(String id) {
        Product product = find(id);
        return product == null ? PT : product;
    }

    /**
     * Price step of one point: CU, ZN, NI and AG move by 1, PT by 0.01, the others (and unknown
     * ids) by 0.1.
     */
    public static double getTime(String typeId) {
        Product product = find(typeId);
        if (product == CU || product == ZN || product == NI || product == AG) {
            return 1;
        }
        return product == PT ? 0.01 : 0.1;
    }
}
