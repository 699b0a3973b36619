/*
 * Gson type token for a resource wrapping a map of singer lists.
 */
package com.drasavo.karaoke.ui.fragment

import com.drasavo.karaoke.bean.SingerListInfo
import com.drasavo.karaoke.net.Resource
import com.google.gson.reflect.TypeToken

class SingerListTypeToken : TypeToken<Resource<LinkedHashMap<String, List<SingerListInfo>>>>()
