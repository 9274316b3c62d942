/*
 * Carries one typed payload under the JSON key entity, on top of what ResponseSimple holds.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EntityResponse<Data>(): ResponseSimple(){

    @SerializedName(FIELD_ENTITY)
    var data:Data? = null

    private constructor(data:Data): this(){
        this.data = data
    }

    companion object{
        const val FIELD_ENTITY = "entity"

        @JvmStatic
        fun <Data> create(data:Data):EntityResponse<Data>{
            return EntityResponse(data)
        }
    }
}
