package com.brivofen.entegre.pro;

/**
 * One entry of the folder list: icon drawable name, name, path and date.
 */
public class DataListFileExp {
    private String Image;
    private String Name;
    private String Data;
    private String Date;

    public DataListFileExp(String Image, String Name, String Data, String Date) {
        this.Image = Image;
        this.Name = Name;
        this.Data = Data;
        this.Date = Date;
    }

    public String getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public String getData() {
        return Data;
    }

    public String getDate() {
        return Date;
    }
}
