/*
 * Holds one coin row's state in the coin manager; CoinListAdapter reads it to filter, bind and
 * search, and it is always a ListItem of type 1.
 */
package app.core.common.ui.main.wallet.modify;

/**
 * A coin row: status 1 not created, 2 creating, 3 created; checked while the coin is switched on.
 */
public class CoinItem extends ListItem {
    private String id;
    private String symbol;
    private String name;
    /**
     * Kept apart from status: ModifyViewModel skips creating a wallet when created is true, and
     * also when status is 2.
     */
    private boolean created;
    private int status;
    /**
     * Starts true, so a created coin counts as switched on until the user unchecks it.
     */
    private boolean checked = true;

    public CoinItem() {
        super(1);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
