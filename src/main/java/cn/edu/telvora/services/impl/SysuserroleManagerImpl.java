/*
 * Stores, loads, updates, deletes, counts and pages Sysuserrole records by passing each call
 * straight to an injected BaseDaoI<Sysuserrole>. The DAO field, set through setSysuserroleDao, is
 * the only state, so the setter must run before any other call.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysuserrole;
import cn.edu.telvora.services.SysuserroleManager;

import java.util.ArrayList;

public class SysuserroleManagerImpl implements SysuserroleManager {

    public void setSysuserroleDao(BaseDaoI<Sysuserrole> sysuserroleDao) {
        this.sysuserroleDao = sysuserroleDao;
    }

    private BaseDaoI<Sysuserrole> sysuserroleDao;

    public void addSysuserrole(Sysuserrole e){
        sysuserroleDao.add(e);
    }
    @Override
    public Sysuserrole getSysuserrole(Long id) {
        // Unboxes id with longValue, so a null id throws NullPointerException before the DAO is
        // reached.
        return sysuserroleDao.get(Sysuserrole.class,id.longValue());

    }

    @Override
    public void saveOrUpdate(Sysuserrole e) {
        sysuserroleDao.saveOrUpdate(e);
    }

    @Override
    public void delete(String ids) {
        sysuserroleDao.delete(Sysuserrole.class,ids);
    }

    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return sysuserroleDao.getRecordCount(Sysuserrole.class,paraArrayList,otherCondtion);
    }

    public ArrayList<Sysuserrole> getSysuserrole(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return sysuserroleDao.get(Sysuserrole.class,paraArrayList,otherCondtion,pageSize,currentPageNO);
    }

}
