package fr.ralrofen.lorvalin.datamodel.lieu;

/** An item of the older creation screens' lists, picked when the place has it. */
public class InfosComp extends BF_ObjectList {

    public InfosComp(BF_ObjectListType type, String code, boolean selected) {
        super(type, code, false);
        setSelected(selected);
    }
}
