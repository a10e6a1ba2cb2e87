/*
 * Stand-in for the billing helper's inventory (see IabHelper): nothing is ever owned.
 */
package Utils;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }
}
