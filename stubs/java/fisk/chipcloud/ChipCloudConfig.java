// Stand-in for ChipCloud: how chips are selected and coloured.
package fisk.chipcloud;

public class ChipCloudConfig {
    public ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.single;
    public int checkedChipColor;
    public int checkedTextColor;
    public int uncheckedChipColor;
    public int uncheckedTextColor;
}
