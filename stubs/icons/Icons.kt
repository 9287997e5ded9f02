// Stand-in for the UI toolkit's icon cache: the field a built icon is kept in.
package icons

import vector.ImageVector

object UnitsLib {
    @JvmField
    var checkIcon: ImageVector? = null
}
