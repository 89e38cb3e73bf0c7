/*
 * Serializable holder for a list of switch entries. Each entry pairs a type string with an on_sale
 * flag.
 */
package daltedex.sevenmins.sport.bean;

import java.io.Serializable;
import java.util.List;

public class FitSwitchConfig implements Serializable{

    /**
     * Stays null until setSwitches is called.
     */
    private List<SwitchesBean> switches;

    public List<SwitchesBean> getSwitches() {
        return switches;
    }

    public void setSwitches(List<SwitchesBean> switches) {
        this.switches = switches;
    }

    public  static class SwitchesBean  implements Serializable{

        private String type;
        /**
         * Defaults to false when never set.
         */
        private boolean on_sale;

        public String getType() {
            return type;
        }

        public boolean isOn_sale() {
            return on_sale;
        }

        public void setOn_sale(boolean on_sale) {
            this.on_sale = on_sale;
        }



        public void setType(String type) {
            this.type = type;
        }






    }
}
