package com.mirabex.tunekast3.verticalui;

/** A cell's data item: its local type id from the config and the data of its block. */
public class VerticalItem
{
//region Fields
    private final String type;
    private final Object data;
//endregion

//region Methods
    public VerticalItem(final String type, final Object data)
    {
        this.type = type;
        // The type is "carousel", "current" or a more entry's "type". The data is the block's
        // CarouselBlockData for slides and null otherwise.
        this.data = data;
    }

    public String getType()
    {
        return type;
    }

    public Object getData()
    {
        return data;
    }
//endregion
}
